package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.vallelix.feature.stream.chat.utils.isDnDEnabled
import io.getstream.chat.android.compose.state.OnlineIndicatorAlignment
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.models.User
import nl.vallelix.g4sforyou.R

/**
 * The status dot on a chat avatar at [alignment]: do-not-disturb wins over online; a user who is
 * neither gets no dot.
 */
@Composable
fun BoxScope.PresenceIndicator(
    alignment: OnlineIndicatorAlignment,
    user: User,
    modifier: Modifier = Modifier,
) {
    val color = when {
        user.isDnDEnabled() -> colorResource(R.color.status_dnd)
        user.online -> colorResource(R.color.status_online)
        else -> return
    }
    // The ring in the chat background keeps the dot apart from the avatar behind it.
    Box(
        modifier = modifier
            .align(alignment.alignment)
            .size(12.dp)
            .background(ChatTheme.colors.appBackground, CircleShape)
            .padding(2.dp)
            .background(color, CircleShape),
    )
}
