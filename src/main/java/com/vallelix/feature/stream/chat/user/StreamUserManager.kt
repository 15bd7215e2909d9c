package com.vallelix.feature.stream.chat.user

import com.vallelix.module.data.model.domain.UserModel
import io.getstream.chat.android.models.ConnectionData
import io.getstream.result.Error

/**
 * Outcomes are reported through callbacks rather than a return value; all callbacks and extraData
 * have defaults, so callers may pass only the user model and network ID.
 */
public interface StreamUserManager {
    /**
     * Connects a user to the Stream Chat instance.
     *
     * @param userModel The user model containing user information
     * @param networkId The network ID for the user
     * @param extraData Additional data to associate with the user
     * @param onNewConnection Callback invoked when a new connection is established
     * @param onAlreadyConnected Callback invoked when the user is already connected
     * @param onError Callback invoked when an error occurs during connection
     */
    public suspend fun connectUser(
        userModel: UserModel,
        networkId: String,
        extraData: Map<String, Any> = emptyMap(),
        onNewConnection: (connectionData: ConnectionData) -> Unit = {},
        onAlreadyConnected: () -> Unit = {},
        onError: (Error) -> Unit = {},
    )

    /**
     * Disconnects the current user from the Stream Chat instance.
     */
    public suspend fun disconnectUser()
}
