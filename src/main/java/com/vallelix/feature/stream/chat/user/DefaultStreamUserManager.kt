package com.vallelix.feature.stream.chat.user

import com.vallelix.feature.stream.chat.auth.StreamCredentials
import com.vallelix.feature.stream.chat.auth.StreamCredentialsRepository
import com.vallelix.feature.stream.chat.auth.StreamTokenProvider
import com.vallelix.feature.stream.chat.usecase.GetStreamTokenUseCase
import com.vallelix.module.data.model.domain.UserModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.ConnectionData
import io.getstream.chat.android.models.InitializationState
import io.getstream.chat.android.models.User
import io.getstream.result.Error
import io.getstream.result.Result
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

public class DefaultStreamUserManager(
    private val chatClient: ChatClient,
    private val credentialsRepository: StreamCredentialsRepository,
    private val streamTokenProvider: StreamTokenProvider,
    private val getStreamTokenUsecase: GetStreamTokenUseCase,
) : StreamUserManager {

    /**
     * Serializes connect and disconnect, so the initialization check and the connection it guards
     * cannot interleave with another connect or a disconnect.
     */
    private val connectionMutex = Mutex()

    /**
     * Connects the given user to the [ChatClient] unless the client is already initialized.
     *
     * @param onNewConnection A callback that gets called when a new connection has been established.
     * @param onAlreadyConnected A callback that gets called when the client is already initialized.
     * @param onError A callback that gets called when an error happened during the call.
     */
    override suspend fun connectUser(
        userModel: UserModel,
        networkId: String,
        extraData: Map<String, Any>,
        onNewConnection: (ConnectionData) -> Unit,
        onAlreadyConnected: () -> Unit,
        onError: (Error) -> Unit,
    ) {
        connectionMutex.withLock {
            if (chatClient.clientState.initializationState.value == InitializationState.COMPLETE) {
                // When already initialized, no token is fetched or cached and nothing is saved.
                return onAlreadyConnected()
            }

            val credentials = getCredentials(networkId)
            // Cached before connecting, since this token provider is what the client asks for the
            // token during connectUser.
            streamTokenProvider.cacheCredentials(credentials)

            val user = userModel.mapToStreamUser()

            connect(user, credentials, { streamCredentials, connectionData ->
                credentialsRepository.saveCredentials(streamCredentials)
                onNewConnection(connectionData)
            }, onError)
        }
    }

    private suspend fun getCredentials(networkId: String): StreamCredentials {
        val storedCredentials = credentialsRepository.loadCredentials()

        // Reuse the stored credentials while they are still valid and belong to this network.
        if (storedCredentials != null && storedCredentials.networkId == networkId && credentialsRepository.hasValidCredentials()) {
            return storedCredentials
        }

        // Otherwise fetch a new token.
        val tokenModel = getStreamTokenUsecase.execute(networkId)
        return StreamCredentials(tokenModel.token, tokenModel.expiration, networkId)
    }

    private suspend fun connect(
        user: User,
        streamCredentials: StreamCredentials,
        onSuccess: (StreamCredentials, ConnectionData) -> Unit,
        onError: (Error) -> Unit,
    ) {
        with(chatClient) {
            clientState.initializationState
                .transformWhile {
                    emit(it)
                    // Keep collecting states as long as it is not COMPLETE.
                    it != InitializationState.COMPLETE
                }
                .collect { state ->
                    if (state == InitializationState.NOT_INITIALIZED) {
                        when (val result = connectUser(user, streamTokenProvider).await()) {
                            is Result.Success -> onSuccess(streamCredentials, result.value)
                            is Result.Failure -> onError(result.value)
                        }
                    }
                }
        }
    }

    override suspend fun disconnectUser() {
        connectionMutex.withLock {
            chatClient.disconnect(true).await()
        }
    }

    public companion object {
        /**
         * Maps a [UserModel] to a Stream SDK [User].
         */
        public fun UserModel.mapToStreamUser(): User = User(
            id = eid,
            name = name.fullName,
            image = avatarUrlSmall ?: "",
            extraData = mutableMapOf("dndEnabled" to isDndEnabled),
        )
    }
}
