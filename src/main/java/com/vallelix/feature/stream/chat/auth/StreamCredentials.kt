package com.vallelix.feature.stream.chat.auth

/**
 * A Stream token for the user in network [networkId], valid until [expiration] (epoch milliseconds).
 */
data class StreamCredentials(
    val token: String,
    val expiration: Long,
    val networkId: String,
) {
    fun isValid(now: Long = System.currentTimeMillis()): Boolean = token.isNotBlank() && expiration > now
}
