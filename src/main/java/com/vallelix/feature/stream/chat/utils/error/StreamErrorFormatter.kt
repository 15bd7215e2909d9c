package com.vallelix.feature.stream.chat.utils.error

import android.content.Context
import nl.vallelix.g4sforyou.R

/**
 * The text shown to the user for a chat failure: what went wrong, followed by the error's code.
 */
class StreamErrorFormatter(
    private val context: Context,
) {
    fun format(error: StreamError): String {
        val message = when (error) {
            is StreamError.NetworkError -> context.getString(R.string.STREAM_ERROR_NETWORK)
            else -> context.getString(R.string.SOMETHING_WENT_WRONG_MSG)
        }
        return context.getString(R.string.STREAM_ERROR_WITH_CODE, message, error.errorCode)
    }
}
