package com.vallelix.storage.repository

import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.storage.IDBHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Which messages are pinned to the top of each timeline, in order. The messages themselves are
 * kept in the local store, so a change to one shows in the pinned list too.
 */
class PinnedMessagesRepository(
    private val dbHandler: IDBHandler
) {

    private val pinnedEids = MutableStateFlow<Map<String, List<String>>>(emptyMap())

    /** Stores [messages] as the pinned messages of [containerEid], replacing those before. */
    fun savePinnedMessages(containerEid: String, messages: List<MessageResponse>) {
        messages.forEach(dbHandler::addMessage)
        pinnedEids.update { it + (containerEid to messages.map(MessageResponse::eid)) }
    }

    /** The stored pinned messages of [containerEid] in order; again after each change. */
    fun getPinnedMessagesFlow(containerEid: String): Flow<List<MessageResponse>> =
        combine(
            pinnedEids.map { it[containerEid].orEmpty() }.distinctUntilChanged(),
            dbHandler.getUpdateTriggerFlow(DBUpdateTriggerIndex.Message)
        ) { eids, _ -> eids.mapNotNull(dbHandler::getMessage) }
            .distinctUntilChanged()
}
