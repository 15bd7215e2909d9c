package com.vallelix.feature.stream.chat.usecase

import com.vallelix.extensions.filterSome
import com.vallelix.feature.stream.chat.channel.StreamChannelManager
import com.vallelix.storage.repository.UserRepository
import io.getstream.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Use case for creating a channel with selected members
 *
 * @param userRepository The user repository
 * @param streamChannelManager The stream channel manager
 */
class StreamCreateChannelWithMembersUseCase(
    private val userRepository: UserRepository,
    private val streamChannelManager: StreamChannelManager
) {
    /**
     * Creates the channel and returns createChannel's result unchanged.
     */
    suspend fun execute(
        selectedUserEids: List<String>,
        isGroupChat: Boolean
    ): Result<io.getstream.chat.android.models.Channel> {
        val currentUserEid = userRepository.getActiveUserFlow().filterSome().first().eid

        // Determine if this is a bot DM (non-group chat whose first selected member is a bot)
        val isBotDm = if (!isGroupChat && selectedUserEids.isNotEmpty()) {
            // Only the first selected eid is checked. If no such user is found, the chat is
            // treated as not being a bot DM.
            val selectedUser = userRepository.getUserByEidFlow(selectedUserEids.first()).firstOrNull()?.toNullable()
            selectedUser?.isBot() == true
        } else {
            false
        }

        // toSet drops repeated eids before the member list reaches the channel manager.
        return streamChannelManager.createChannel(
            selectedUserEids = selectedUserEids.toSet(),
            currentUserEid = currentUserEid,
            isGroupChat = isGroupChat,
            isBot = isBotDm
        )
    }
}
