package com.vallelix.util

import android.content.Context
import android.content.SharedPreferences
import java.time.Instant

/**
 * The signed-in session kept on the device: the active network, the user's account, the access
 * and refresh tokens with their expiry, and the base URL of the last network used.
 */
class SharedStorageUtils(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The account id of the signed-in user, or null when nobody is signed in. */
    val accountId: String?
        get() = prefs.getString(KEY_ACCOUNT_ID, null)

    fun getNetworkEid(): String? = prefs.getString(KEY_NETWORK_EID, null)

    fun setNetworkEid(networkEid: String?) {
        prefs.edit().putString(KEY_NETWORK_EID, networkEid).apply()
    }

    /** The access token while it has not expired, else null. */
    fun getValidAccessToken(): String? =
        prefs.getString(KEY_ACCESS_TOKEN, null)?.takeIf { !isExpired(KEY_ACCESS_TOKEN_EXPIRY) }

    /** The refresh token while it has not expired, else null. */
    fun getValidRefreshToken(): String? =
        prefs.getString(KEY_REFRESH_TOKEN, null)?.takeIf { !isExpired(KEY_REFRESH_TOKEN_EXPIRY) }

    /** When the access token expires, as an ISO-8601 instant, or null without a token. */
    fun getAccessTokenExpiryDate(): String? =
        prefs.getLong(KEY_ACCESS_TOKEN_EXPIRY, NO_EXPIRY)
            .takeIf { it != NO_EXPIRY }
            ?.let { Instant.ofEpochMilli(it).toString() }

    /** The stored Stream chat credentials (JSON), or null. */
    fun getStreamCredentials(): String? = prefs.getString(KEY_STREAM_CREDENTIALS, null)

    /** Stores the Stream chat credentials; null removes them. */
    fun setStreamCredentials(json: String?) {
        prefs.edit().apply { if (json == null) remove(KEY_STREAM_CREDENTIALS) else putString(KEY_STREAM_CREDENTIALS, json) }.apply()
    }

    fun getLastNetworkBaseUrl(): String? = prefs.getString(KEY_LAST_NETWORK_BASE_URL, null)

    fun setLastNetworkBaseUrl(baseUrl: String?) {
        prefs.edit().putString(KEY_LAST_NETWORK_BASE_URL, baseUrl).apply()
    }

    /** Stores a session handed out by the server at sign-in. Expiry times are epoch milliseconds. */
    fun saveSession(
        networkEid: String?,
        accountId: String?,
        accessToken: String,
        accessTokenExpiry: Long,
        refreshToken: String?,
        refreshTokenExpiry: Long
    ) {
        prefs.edit()
            .putString(KEY_NETWORK_EID, networkEid)
            .putString(KEY_ACCOUNT_ID, accountId)
            .putString(KEY_ACCESS_TOKEN, accessToken)
            .putLong(KEY_ACCESS_TOKEN_EXPIRY, accessTokenExpiry)
            .putString(KEY_REFRESH_TOKEN, refreshToken)
            .putLong(KEY_REFRESH_TOKEN_EXPIRY, refreshTokenExpiry)
            .apply()
    }

    private fun isExpired(expiryKey: String): Boolean {
        val expiry = prefs.getLong(expiryKey, NO_EXPIRY)
        return expiry != NO_EXPIRY && expiry <= System.currentTimeMillis()
    }

    companion object {
        /** The preferences file; SharedPreferenceRepository reads the same file. */
        const val PREFS_NAME = "shared_storage"
        const val KEY_NETWORK_EID = "network_eid"
        const val KEY_ACCOUNT_ID = "account_id"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_ACCESS_TOKEN_EXPIRY = "access_token_expiry"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_REFRESH_TOKEN_EXPIRY = "refresh_token_expiry"
        const val KEY_STREAM_CREDENTIALS = "stream_credentials"
        const val KEY_LAST_NETWORK_BASE_URL = "last_network_base_url"
        private const val NO_EXPIRY = -1L
    }
}
