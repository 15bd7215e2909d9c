package com.vallelix.service.emitter

import com.vallelix.Environment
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

    /** Opens the socket unless it is open; a socket that failed or closed is opened again. */
    fun connect() {
        if (socket != null) return
        val request = Request.Builder().url(environment.apiBaseUrl + PATH).build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (socket === webSocket) socket = null
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (socket === webSocket) socket = null
            }
        })
    }

    private companion object {
        const val PATH = "emitter/"
    }
}
