package com.vallelix.util

import android.util.Log
import javax.inject.Inject

/**
 * Writes the app's diagnostics to the Android log. An instance carries the tag that its owner
 * sets once ([setTag]); the companion's calls take the tag with each message.
 */
class Logger @Inject constructor() {

    private var tag: String = DEFAULT_TAG

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun debug(message: String) {
        Log.d(tag, message)
    }

    /**
     * Reports a failure with its message and throwable; [asWarning] reports it at warning level
     * instead of error level.
     */
    @JvmOverloads
    fun report(message: String? = null, throwable: Throwable? = null, asWarning: Boolean = false) {
        val text = message ?: throwable?.message ?: "Unknown error"
        if (asWarning) Log.w(tag, text, throwable) else Log.e(tag, text, throwable)
    }

    /** Reports a failure together with the values that describe its context. */
    fun reportWithParams(message: String, throwable: Throwable?, params: Map<String, String>) {
        val details = params.entries.joinToString(prefix = " {", postfix = "}") { "${it.key}=${it.value}" }
        Log.e(tag, message + details, throwable)
    }

    companion object {
        private const val DEFAULT_TAG = "Vallelix"

        @JvmStatic
        fun debug(tag: String?, message: String) {
            Log.d(tag ?: DEFAULT_TAG, message)
        }

        @JvmStatic
        @JvmOverloads
        fun reportWarning(tag: String? = null, message: String) {
            Log.w(tag ?: DEFAULT_TAG, message)
        }
    }
}
