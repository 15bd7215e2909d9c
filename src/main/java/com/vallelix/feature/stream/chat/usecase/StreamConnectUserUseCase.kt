/*
 * Connects the active user, on the active network, to the chat service as a one-shot flow. Each
 * collection reads both values once, hands them to the user manager and closes after one outcome;
 * any failure, including the classified connection error, is rethrown as a
 * StreamError.GenericError prefixed with the class name.
 */
package com.vallelix.feature.stream.chat.usecase

import com.vallelix.extensions.filterSome
import com.vallelix.feature.stream.chat.user.StreamUserManager
import com.vallelix.feature.stream.chat.utils.error.StreamError
import com.vallelix.feature.stream.chat.utils.error.StreamErrorParser
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

class StreamConnectUserUseCase(
    private val userRepository: UserRepository,
    private val networkRepository: NetworkRepositoryCo,
    private val streamUserManager: StreamUserManager
) {
    private val tag = StreamConnectUserUseCase::class.java.simpleName
    /**
     * Nothing runs until collection, and at most one result is emitted: connectionData for a new
     * connection, or wasAlreadyConnected true otherwise.
     */
    fun execute(): Flow<UserConnectionResult> = callbackFlow {
        // first() suspends until the user flow yields a value passing filterSome, then stops
        // collecting.
        val activeUser = userRepository.getActiveUserFlow().filterSome().first()
        val activeNetwork = networkRepository.getActiveNetworkFlow().first()
        streamUserManager.connectUser(
            userModel = activeUser,
            networkId = activeNetwork.eid,
            onNewConnection = {
                this.trySend(UserConnectionResult(connectionData = it))
                this.close()
            },
            onAlreadyConnected = {
                this.trySend(UserConnectionResult(wasAlreadyConnected = true))
                this.close()
            },
            onError = { error ->
                this.close(StreamErrorParser.classifyStreamError(error))
            }
        )
        // Keeps the producer suspended until a callback closes the channel; callbackFlow throws
        // IllegalStateException if the block returns without awaitClose.
        awaitClose()
    }.catch { error ->
        throw StreamError.GenericError(
            "$tag: ${error.message ?: "Error during chat connection"}",
            error
        )
    }
}
