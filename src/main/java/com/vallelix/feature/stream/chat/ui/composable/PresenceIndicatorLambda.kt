/*
 * Renders PresenceIndicator at the top start of a box for a fixed user who is online and whose
 * extraData sets dndEnabled to false.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import io.getstream.chat.android.compose.state.OnlineIndicatorAlignment
import io.getstream.chat.android.models.User

@Composable
internal fun PresenceIndicatorLambda() {
    Box(contentAlignment = Alignment.TopStart) {
        // The alignment is passed first by position, then the user, and it matches the box's
        // TopStart alignment.
        PresenceIndicator(
            OnlineIndicatorAlignment.TopStart,
            User(
                id = "user1",
                name = "User 1",
                online = true,
                extraData = mapOf("dndEnabled" to false)
            )
        )
    }
}
