// Stand-in for Stream Chat for Android's ClientState (io.getstream.chat.android.client.setup.state),
// which no registry serves: the connected user and the client's initialization and connection.
package io.getstream.chat.android.client.setup.state

import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.InitializationState
import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.StateFlow

public class ClientState internal constructor(
    public val initializationState: StateFlow<InitializationState>,
    public val connectionState: StateFlow<ConnectionState>,
    public val user: StateFlow<User?>,
)
