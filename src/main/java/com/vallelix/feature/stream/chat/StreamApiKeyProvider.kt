package com.vallelix.feature.stream.chat

import com.vallelix.Environment

/**
 * The Stream API key of the chat service the app talks to: a setting (the system property
 * [API_KEY_PROPERTY] or the environment variable [API_KEY_ENV]), with one default key for
 * development builds and one for release builds.
 */
class StreamApiKeyProvider {

    fun getApiKey(environment: Environment): String =
        System.getProperty(API_KEY_PROPERTY)
            ?: System.getenv(API_KEY_ENV)
            ?: if (environment.isDevelopmentBuild()) DEVELOPMENT_API_KEY else RELEASE_API_KEY

    companion object {
        const val API_KEY_PROPERTY = "vallelix.stream.apiKey"
        const val API_KEY_ENV = "VALLELIX_STREAM_API_KEY"
        private const val DEVELOPMENT_API_KEY = "vallelix-chat-development"
        private const val RELEASE_API_KEY = "vallelix-chat"
    }
}
