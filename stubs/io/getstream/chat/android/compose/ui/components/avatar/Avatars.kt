// Stand-in for Stream Chat for Android's avatar components
// (io.getstream.chat.android.compose.ui.components.avatar), which no registry serves: an image
// (loaded with coil) over the initials, and a user's avatar with its online indicator.
package io.getstream.chat.android.compose.ui.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.border
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.utils.extensions.initials

/** The image at [imageUrl] in [shape], over [initials] on a plain colour while it loads or when there is none. */
@Composable
public fun Avatar(
    imageUrl: String,
    initials: String,
    modifier: Modifier = Modifier,
    shape: Shape = ChatTheme.shapes.avatar,
    textStyle: TextStyle = ChatTheme.typography.title3Bold,
    onClick: (() -> Unit)? = null,
) {
    val clickable = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Box(
        modifier = modifier
            .clip(shape)
            .background(ChatTheme.colors.inputBackground)
            .then(clickable),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = initials, style = textStyle, color = ChatTheme.colors.textLowEmphasis)
        if (imageUrl.isNotBlank()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/** [user]'s avatar with [onlineIndicator] on top while [showOnlineIndicator] and the user is online. */
@Composable
public fun UserAvatar(
    user: User,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = ChatTheme.typography.title3Bold,
    showOnlineIndicator: Boolean = true,
    onlineIndicator: @Composable BoxScope.() -> Unit = { DefaultOnlineIndicator() },
    onClick: (() -> Unit)? = null,
) {
    Box(modifier = modifier) {
        Avatar(
            imageUrl = user.image,
            initials = user.initials,
            modifier = Modifier.fillMaxSize(),
            textStyle = textStyle,
            onClick = onClick,
        )
        if (showOnlineIndicator && user.online) onlineIndicator()
    }
}

@Composable
private fun BoxScope.DefaultOnlineIndicator() {
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .size(12.dp)
            .border(2.dp, ChatTheme.colors.appBackground, CircleShape)
            .clip(CircleShape)
            .background(Color(0xFF20E070)),
    )
}
