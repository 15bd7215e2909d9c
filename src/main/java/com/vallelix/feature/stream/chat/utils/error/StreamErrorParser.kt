package com.vallelix.feature.stream.chat.utils.error

import io.getstream.result.Error
import io.getstream.result.extractCause
import java.io.IOException

/**
 * Reads the errors the chat service returns: whether it refused users that don't exist in Stream
 * yet (and which), and which [StreamError] an error is.
 */
object StreamErrorParser {

    private const val USERS_NOT_EXIST_MARKER = "don't exist"
    private val userIdListRegex = Regex("""don't exist:?\s*\[([^\]]*)]""", RegexOption.IGNORE_CASE)
    private val userIdSeparatorRegex = Regex("""[\s,]+""")

    /** Whether [errorMessage] says that some of the users are not known to Stream. */
    fun isUsersNotExistError(errorMessage: String?): Boolean =
        errorMessage?.contains(USERS_NOT_EXIST_MARKER, ignoreCase = true) == true

    /** The user ids listed in brackets after "don't exist" in [errorMessage]. */
    fun extractUnsyncedUserIds(errorMessage: String): List<String> =
        userIdListRegex.find(errorMessage)
            ?.groupValues?.get(1)
            ?.split(userIdSeparatorRegex)
            ?.map { it.trim('"', '\'') }
            ?.filter { it.isNotBlank() }
            ?.distinct()
            .orEmpty()

    /** A network failure becomes [StreamError.NetworkError], anything else [StreamError.GenericError]. */
    fun classifyStreamError(error: Error): StreamError {
        val cause = error.extractCause()
        return if (error.isNetworkFailure()) {
            StreamError.NetworkError(error.message, cause)
        } else {
            StreamError.GenericError(error.message, cause)
        }
    }

    /** A failure while setting up a chat with users that may need a sync. */
    fun classifyUserSyncError(error: Error): StreamError {
        val cause = error.extractCause()
        return if (error.isNetworkFailure()) {
            StreamError.NetworkError(error.message, cause)
        } else {
            StreamError.UserSyncCheckError(error.message, cause)
        }
    }

    private fun Error.isNetworkFailure(): Boolean =
        this is Error.NetworkError || extractCause() is IOException
}
