/*
 * Adds members to a channel through StreamChannelManager and, on failure, tries one recovery: it
 * syncs the users named in the error, then retries. The failure handler reads the error message to
 * decide whether syncing applies and which user ids to sync, and it also runs the sync and the
 * retry. Every outcome that cannot be recovered is thrown as StreamError.AddChannelMembersError
 * with the channel id and the underlying cause.
 */
package com.vallelix.feature.stream.chat.usecase

import com.vallelix.feature.stream.chat.channel.StreamChannelManager
import com.vallelix.feature.stream.chat.utils.error.StreamError
import io.getstream.chat.android.models.Channel
import io.getstream.result.Result
import io.getstream.result.extractCause

internal class AddChannelMembersUseCase(
    private val streamChannelManager: StreamChannelManager,
    private val handleAddMembersFailureUseCase: StreamHandleAddMembersFailureUseCase
) {
    private val tag = AddChannelMembersUseCase::class.java.simpleName

    suspend fun execute(
        channelId: String,
        memberEids: Set<String>
    ): Channel {
        // On success the channel from the result is returned at once; only a failure goes down the
        // sync-and-retry path.
        return when (val result = streamChannelManager.addMembers(channelId, memberEids)) {
            is Result.Success -> result.value

            is Result.Failure -> {
                // Both this check and the id extraction depend only on the failure's message text.
                if (handleAddMembersFailureUseCase.shouldAttemptUserSync(result.value.message)) {
                    val userIdsToSync =
                        handleAddMembersFailureUseCase.extractUnsyncedUserIds(result.value.message)
                    // If no user ids come out of the message there is nothing to sync, so the
                    // original cause is thrown without a retry.
                    if (userIdsToSync.isNotEmpty()) {
                        handleAddMembersFailureUseCase.syncUsers(userIdsToSync)
                    } else {
                        throw StreamError.AddChannelMembersError(
                            "$tag: Failed to add members",
                            result.value.extractCause(),
                            channelId
                        )
                    }
                } else {
                    throw StreamError.AddChannelMembersError(
                        "$tag: Failed to add members",
                        result.value.extractCause(),
                        channelId
                    )
                }

                // This point is reached only after syncUsers, because both other branches throw.
                // There is exactly one retry, and its failure gets a separate message so it can be
                // told apart from the first attempt.
                return when (
                    val retryResult =
                        handleAddMembersFailureUseCase.retryAddMembers(channelId, memberEids)
                ) {
                    is Result.Success -> retryResult.value

                    is Result.Failure -> throw StreamError.AddChannelMembersError(
                        "$tag: Failed to add members after user sync",
                        retryResult.value.extractCause(),
                        channelId
                    )
                }
            }
        }
    }
}
