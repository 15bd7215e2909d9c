package com.vallelix.feature.stream.chat.usecase

import io.getstream.chat.android.models.ConnectionData

/**
 * How connecting to Stream ended: a new connection with its [connectionData], or
 * [wasAlreadyConnected] when the client was connected before.
 */
data class UserConnectionResult(
    val connectionData: ConnectionData? = null,
    val wasAlreadyConnected: Boolean = false,
)
