package com.vallelix.feature.stream.chat.usecase

import com.vallelix.feature.stream.chat.channel.StreamChannelManager
import com.vallelix.feature.stream.chat.utils.error.StreamErrorParser
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import io.getstream.result.Result
import kotlinx.coroutines.flow.first

/**
 * Handles a failure to add channel members where the backend reports that
 * some profileEids don't map to a synced Stream user.
 */
class StreamHandleAddMembersFailureUseCase(
    private val networkRepository: NetworkRepositoryCo,
    private val streamUserSyncUseCase: StreamUserSyncUseCase,
    private val streamChannelManager: StreamChannelManager,
) {
    /** Whether the error reports users that don't exist in Stream. */
    fun shouldAttemptUserSync(errorMessage: String?): Boolean =
        StreamErrorParser.isUsersNotExistError(errorMessage)

    /**
     * Null or blank messages return an empty list without reaching the parser.
     */
    fun extractUnsyncedUserIds(errorMessage: String?): List<String> =
        if (errorMessage.isNullOrBlank()) emptyList()
        else StreamErrorParser.extractUnsyncedUserIds(errorMessage)

    /**
     * Syncs against the network that is active at call time. Repeated eids are dropped by toSet.
     */
    suspend fun syncUsers(profileEids: List<String>) {
        val networkEid = networkRepository.getActiveNetworkFlow().first().eid
        streamUserSyncUseCase.execute(networkEid, profileEids.toSet())
    }

    /**
     * Call this after syncUsers so the previously unsynced eids exist in Stream. The manager's
     * result is returned unchanged.
     */
    suspend fun retryAddMembers(
        channelId: String,
        memberEids: Set<String>,
    ): Result<io.getstream.chat.android.models.Channel> =
        streamChannelManager.addMembers(channelId, memberEids)
}
