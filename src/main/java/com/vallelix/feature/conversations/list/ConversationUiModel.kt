package com.vallelix.feature.conversations.list

/**
 * A conversation of the older chat as its list shows it. A conversation started on this device
 * that the server does not know yet is local ([isLocal]); it opens by its other user
 * ([otherUserEid]) instead of by [eid].
 */
data class ConversationUiModel(
    val eid: String,
    val title: String,
    val iconUrl: String? = null,
    val otherUserEid: String? = null,
    val isLocal: Boolean = false,
) {
    fun isNewLocalConversation(): Boolean = isLocal
}
