package com.vallelix.feature.stream.chat.auth

import com.vallelix.feature.stream.chat.usecase.GetStreamTokenUseCase
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.util.Logger
import io.getstream.chat.android.client.token.TokenProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Hands the chat client the user's Stream token: the cached one while it is valid, otherwise a
 * new one from the app's API for the cached (or else the active) network, which is then cached
 * and stored.
 */
class StreamTokenProvider(
    private val credentialsRepository: StreamCredentialsRepository,
    private val getStreamTokenUseCase: GetStreamTokenUseCase,
    private val networkRepository: NetworkRepositoryCo,
    private val featureToggleRepository: FeatureToggleRepositoryCo,
    private val logger: Logger,
) : TokenProvider {

    @Volatile
    private var cachedCredentials: StreamCredentials? = null

    init {
        logger.setTag(StreamTokenProvider::class.java.simpleName)
    }

    fun cacheCredentials(credentials: StreamCredentials) {
        cachedCredentials = credentials
    }

    fun clearCachedCredentials() {
        cachedCredentials = null
    }

    /** Called by the chat client on its own thread; blocks while a new token is fetched. */
    override fun loadToken(): String {
        cachedCredentials?.takeIf { it.isValid() }?.let { return it.token }
        return try {
            runBlocking {
                val networkId = cachedCredentials?.networkId
                    ?: networkRepository.getActiveNetworkFlow().first().eid
                val tokenModel = getStreamTokenUseCase.execute(networkId)
                val credentials = StreamCredentials(tokenModel.token, tokenModel.expiration, networkId)
                cacheCredentials(credentials)
                credentialsRepository.saveCredentials(credentials)
                credentials.token
            }
        } catch (e: Exception) {
            logger.report("Failed to load a Stream token", e)
            throw e
        }
    }
}
