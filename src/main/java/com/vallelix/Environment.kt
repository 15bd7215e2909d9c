package com.vallelix

/**
 * Where the app's REST API lives and what kind of build runs. The base URL is a setting: the
 * system property [API_BASE_URL_PROPERTY] (or the environment variable [API_BASE_URL_ENV]) points
 * runs and tests at another server, such as one on this machine.
 */
class Environment(
    apiBaseUrl: String,
    private val developmentBuild: Boolean = false
) {

    /** The API's base URL, always ending with a slash as Retrofit needs. */
    val apiBaseUrl: String = if (apiBaseUrl.endsWith("/")) apiBaseUrl else "$apiBaseUrl/"

    /** Development builds read back locally saved feature toggles and may pick a newer API version. */
    fun isDevelopmentBuild(): Boolean = developmentBuild

    companion object {
        const val API_BASE_URL_PROPERTY = "vallelix.api.baseUrl"
        const val API_BASE_URL_ENV = "VALLELIX_API_BASE_URL"
        const val DEVELOPMENT_BUILD_PROPERTY = "vallelix.developmentBuild"
        private const val DEFAULT_API_BASE_URL = "http://127.0.0.1:8080/api/"

        /** The environment the settings describe; without settings, a server on this machine. */
        fun fromSettings(): Environment = Environment(
            apiBaseUrl = System.getProperty(API_BASE_URL_PROPERTY)
                ?: System.getenv(API_BASE_URL_ENV)
                ?: DEFAULT_API_BASE_URL,
            developmentBuild = System.getProperty(DEVELOPMENT_BUILD_PROPERTY).toBoolean()
        )
    }
}
