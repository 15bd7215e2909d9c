package com.vallelix.storage.repository

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.vallelix.module.data.model.api.response.ChatResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The conversations of the older chat known in this run, by EID. Flows emit the stored chat once
 * and again after each change.
 */
class ChatRepository {

    private val chats = MutableStateFlow<Map<String, ChatResponse>>(emptyMap())

    /** The chat [chatEid], or None while it is not stored. */
    fun getChatByEidFlow(chatEid: String): Flow<Optional<ChatResponse>> =
        chats.map { it[chatEid].toOptional() }.distinctUntilChanged()

    /** Stores [chat] as the API sent it, replacing an earlier copy. */
    fun updateChat(chat: ChatResponse) {
        chats.update { it + (chat.eid to chat) }
    }

    /** Gives the stored chat [chatEid] the title [title]; a chat that is not stored stays unknown. */
    fun updateTitle(chatEid: String, title: String) {
        chats.update { stored -> stored[chatEid]?.let { stored + (chatEid to it.copy(title = title)) } ?: stored }
    }
}
