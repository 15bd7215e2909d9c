/*
 * Serializable navigation destination carrying the channel id of the pinned-messages screen.
 */
package com.vallelix.feature.stream.chat.ui.pinned

import kotlinx.serialization.Serializable

sealed class PinnedMessagesRoute {
    @Serializable
    data class PinnedMessages(val channelId: String) : PinnedMessagesRoute()
}
