/*
 * Turns a channel id into a live stream of that channel's member user ids. It watches the channel
 * state without loading messages and follows the members flow of the latest non-null state. Any
 * upstream failure is rethrown, wrapped together with the channel id.
 */
package com.vallelix.feature.stream.chat.usecase

import com.vallelix.feature.stream.chat.utils.error.StreamError
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.state.extensions.watchChannelAsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Use case to subscribe to channel members changes for a specific channel
 */
class SubscribeToChannelMembersUseCase(
    private val chatClient: ChatClient
) {
    /**
     * Prefixes the wrapped error message with this class's simple name.
     */
    private val tag = SubscribeToChannelMembersUseCase::class.java.simpleName

    fun execute(channelId: String): Flow<List<String>> {
        // A message limit of 0 skips loading messages. flatMapLatest drops the previous members
        // flow whenever a new state arrives.
        return chatClient.watchChannelAsState(
            cid = channelId,
            messageLimit = 0
        )
            .filterNotNull()
            .flatMapLatest { channelState ->
                channelState.members.map { members ->
                    members.map { member ->
                        member.user.id
                    }
                }
            }
            .catch { error ->
                throw StreamError.SubscribeChannelMembersError(
                    message = "$tag: Failed to subscribe to channel members: ${error.message}",
                    cause = error,
                    channelId = channelId
                )
            }
    }
}
