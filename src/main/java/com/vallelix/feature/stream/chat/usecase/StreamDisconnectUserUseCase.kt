package com.vallelix.feature.stream.chat.usecase

import com.vallelix.feature.stream.chat.auth.StreamCredentialsRepository
import com.vallelix.feature.stream.chat.auth.StreamTokenProvider
import com.vallelix.feature.stream.chat.user.StreamUserManager
import com.vallelix.util.Logger
import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.runBlocking

/**
 * Use case for disconnecting the current user from Stream Chat
 *
 * This use case:
 * - Clears cached Stream credentials
 * - Disconnects the user from Stream Chat if one is connected
 *
 * @param chatClient The Stream Chat client instance
 * @param streamUserManager Handles connecting/disconnecting users
 * @param streamTokenProvider Provides Stream tokens and caches credentials
 * @param credentialsRepository Manages persistence of Stream credentials
 * @param logger Logger
 */
class StreamDisconnectUserUseCase(
    private val chatClient: ChatClient,
    private val streamUserManager: StreamUserManager,
    private val streamTokenProvider: StreamTokenProvider,
    private val credentialsRepository: StreamCredentialsRepository,
    private val logger: Logger
) {
    private val tag = StreamDisconnectUserUseCase::class.java.simpleName

    /**
     * The tag is set once here, so later log calls from this logger carry it.
     */
    init {
        logger.setTag(tag)
    }

    /**
     * Never throws: any exception is reported instead. Credentials are cleared before
     * disconnecting. If a clear step throws, the later steps are skipped.
     */
    fun execute() {
        try {
            streamTokenProvider.clearCachedCredentials()
            credentialsRepository.clearCredentials()
            // Only disconnect if user is currently connected
            if (chatClient.getCurrentUser() != null) {
                // runBlocking holds the calling thread until disconnectUser finishes. On the main
                // thread, this stalls the UI for that time.
                runBlocking {
                    streamUserManager.disconnectUser()
                }
            }
        } catch (e: Exception) {
            logger.report("Failed to disconnect Stream Chat user", e, true)
        }
    }
}
