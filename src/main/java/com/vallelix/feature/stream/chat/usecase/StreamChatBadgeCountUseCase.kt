package com.vallelix.feature.stream.chat.usecase

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.state.extensions.globalState
import kotlinx.coroutines.flow.Flow

/**
 * The chat tab's badge: how many of the connected user's channels have unread messages.
 */
class StreamChatBadgeCountUseCase(
    private val chatClient: ChatClient,
) {
    fun execute(): Flow<Int> = chatClient.globalState.channelUnreadCount
}
