package com.vallelix.feature.stream.chat.auth

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils

/**
 * Keeps the last Stream credentials on the device, so a new session can reuse a token that has
 * not expired yet.
 */
class StreamCredentialsRepository(
    private val sharedStorageUtils: SharedStorageUtils,
    private val logger: Logger,
) {
    private val gson = Gson()

    init {
        logger.setTag(StreamCredentialsRepository::class.java.simpleName)
    }

    /** The stored credentials, or null when none are stored or they can't be read. */
    fun loadCredentials(): StreamCredentials? {
        val json = sharedStorageUtils.getStreamCredentials() ?: return null
        return try {
            gson.fromJson(json, StreamCredentials::class.java)
        } catch (e: JsonParseException) {
            logger.report("Failed to read the stored Stream credentials", e, true)
            null
        }
    }

    /** Whether stored credentials exist and their token has not expired. */
    fun hasValidCredentials(): Boolean = loadCredentials()?.isValid() == true

    fun saveCredentials(credentials: StreamCredentials) {
        sharedStorageUtils.setStreamCredentials(gson.toJson(credentials))
    }

    fun clearCredentials() {
        sharedStorageUtils.setStreamCredentials(null)
    }
}
