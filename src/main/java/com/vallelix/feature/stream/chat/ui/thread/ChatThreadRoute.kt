/*
 * Defines the two serializable ways to open a chat thread: by channel id with optional message
 * ids, or by user eids.
 */
package com.vallelix.feature.stream.chat.ui.thread

import kotlinx.serialization.Serializable

sealed class ChatThreadRoute {

    @Serializable
    data class ChatThread(val channelId: String, val messageId: String? = null, val parentMessageId: String? = null) : ChatThreadRoute()

    @Serializable
    data class ChatThreadByUsers(val userEids: List<String>, val isGroupChat: Boolean = false) : ChatThreadRoute()
}
