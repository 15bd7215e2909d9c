package com.vallelix.feature.stream.chat.usecase

import com.vallelix.feature.stream.chat.utils.error.StreamErrorParser
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import kotlinx.coroutines.flow.first

/**
 * Use case to handle create channel failure, it extract user ids that need to be synced and sync them
 */
class StreamHandleCreateChannelFailureUseCase(
    private val networkRepository: NetworkRepositoryCo,
    private val streamUserSyncUseCase: StreamUserSyncUseCase,
    private val streamCreateChannelWithMembersUseCase: StreamCreateChannelWithMembersUseCase
) {
    /**
     * Check if the error indicates users don't exist and sync is needed
     */
    fun shouldAttemptUserSync(errorMessage: String?): Boolean {
        return StreamErrorParser.isUsersNotExistError(errorMessage)
    }

    /**
     * Extract unsynced user IDs from error message
     */
    fun extractUnsyncedUserIds(errorMessage: String?): List<String> {
        // Null or blank messages yield an empty list without reaching the parser.
        return if (errorMessage.isNullOrBlank()) {
            emptyList()
        } else {
            StreamErrorParser.extractUnsyncedUserIds(errorMessage)
        }
    }

    /**
     * Sync the specified users
     */
    suspend fun syncUsers(profileEids: List<String>) {
        // Suspends until the active network flow emits, then uses only that first value's eid.
        val eid = networkRepository.getActiveNetworkFlow().first().eid
        // Converting to a set drops duplicate profile ids before syncing.
        streamUserSyncUseCase.execute(eid, profileEids.toSet())
    }

    /**
     * Retry channel creation
     */
    suspend fun retryCreateChannel(selectedUserEids: List<String>, isGroupChat: Boolean) =
        streamCreateChannelWithMembersUseCase.execute(selectedUserEids, isGroupChat)
}
