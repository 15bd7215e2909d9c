/*
 * Pairs the active app user with the Stream client's connected user and sends the do-not-disturb
 * flag to Stream whenever it changes for the matching user.
 */
package com.vallelix.feature.stream.chat.usecase

import com.vallelix.extensions.filterSome
import com.vallelix.feature.stream.chat.utils.error.StreamError
import com.vallelix.storage.repository.UserRepository
import io.getstream.chat.android.client.ChatClient
import io.getstream.result.Result
import io.getstream.result.extractCause
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Keeps the connected Stream user's do-not-disturb flag ("dndEnabled") equal to the active user's,
 * emitting each value once Stream has it.
 */
class StreamStatusSyncUseCase(
    private val userRepository: UserRepository,
    private val chatClient: ChatClient,
) {
    /**
     * combine runs again whenever either side changes, and pairs where Stream has no user or a
     * different one are dropped. distinctUntilChanged stops an identical (eid, flag) emitted again
     * from sending a second update. For example, the flag changing from false to true makes one
     * partialUpdateUser call and emits true. A failure throws DndStatusSyncError, which ends the
     * flow.
     */
    fun execute(): Flow<Boolean> =
        combine(userRepository.getActiveUserFlow().filterSome(), chatClient.clientState.user) { activeUser, streamUser ->
            activeUser.takeIf { it.eid == streamUser?.id }
        }
            .filterNotNull()
            .map { it.eid to it.isDndEnabled }
            .distinctUntilChanged()
            .map { (userEid, isDndEnabled) ->
                when (val result = chatClient.partialUpdateUser(userEid, mapOf(DND_ENABLED to isDndEnabled)).await()) {
                    is Result.Success -> isDndEnabled
                    is Result.Failure -> throw StreamError.DndStatusSyncError(
                        "Failed to sync the do-not-disturb status: ${result.value.message}",
                        result.value.extractCause(),
                    )
                }
            }

    private companion object {
        /**
         * The name of the field that partialUpdateUser sets on the Stream user.
         */
        const val DND_ENABLED = "dndEnabled"
    }
}
