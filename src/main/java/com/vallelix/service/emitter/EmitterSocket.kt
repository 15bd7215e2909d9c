package com.vallelix.service.emitter

import com.vallelix.Environment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The web socket on which the API pushes live updates to the signed-in user. It is signed like
 * every other request by the app's OkHttp client.
 */
class EmitterSocket(
    private val client: OkHttpClient,
    private val environment: Environment
) {

    @Volatile
    private var socket: WebSocket? = null

    private val receivedMessages = MutableSharedFlow<String>(extraBufferCapacity = MESSAGE_BUFFER)

    /** The text frames the API pushes, as they arrive (none are kept for later collectors). */
    val messages: SharedFlow<String> = receivedMessages.asSharedFlow()

    /** Opens the socket unless it is open; a socket that failed or closed is opened again. */
    @Synchronized
    fun connect() {
        if (socket != null) return
        val request = Request.Builder().url(environment.apiBaseUrl + PATH).build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                receivedMessages.tryEmit(text)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                synchronized(this@EmitterSocket) { if (socket === webSocket) socket = null }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                synchronized(this@EmitterSocket) { if (socket === webSocket) socket = null }
            }
        })
    }

    private companion object {
        const val PATH = "emitter/"
        const val MESSAGE_BUFFER = 64
    }
}
