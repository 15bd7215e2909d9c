// Stand-in for Giphy's Android SDK (com.giphy.sdk), which no registry here serves: the callback
// GPHCore answers through.
package com.giphy.sdk.core.network.api

/** Receives either a result or the error that prevented it. */
fun interface CompletionHandler<T> {
    fun onComplete(result: T?, e: Throwable?)
}
