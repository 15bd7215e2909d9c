package com.vallelix.feature.stream.chat.utils.error

import com.vallelix.util.Logger

/**
 * Reports chat failures. A [StreamError] is reported with its error code, so reports of one kind
 * can be told apart; any other throwable is reported as it is.
 */
class StreamErrorLogger(
    private val logger: Logger,
) {
    fun log(error: Throwable) {
        if (error is StreamError) {
            logger.reportWithParams("Stream chat error", error, mapOf("errorCode" to error.errorCode))
        } else {
            logger.report("Stream chat error", error)
        }
    }
}
