package com.vallelix.feature.conversations.thread

import java.util.Date

/**
 * A conversation of the older chat as its thread shows it: its [title] and [iconUrl], the
 * [messages] loaded so far (newest first) and whether older ones may follow ([hasMore]).
 * [chatEid] is null while a conversation opened by its users is being looked up.
 */
data class ConversationThreadState(
    val chatEid: String? = null,
    val title: String = "",
    val iconUrl: String? = null,
    val messages: List<ConversationMessageUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val hasMore: Boolean = true,
    val isSending: Boolean = false,
)

/** One message of a conversation; [authorName] is null when its author was deleted. */
data class ConversationMessageUiModel(
    val eid: String,
    val body: String,
    val created: Date?,
    val authorEid: String?,
    val authorName: String?,
    val authorAvatarUrl: String?,
    val isOwn: Boolean,
    val attachments: List<NetworkAttachment> = emptyList(),
)
