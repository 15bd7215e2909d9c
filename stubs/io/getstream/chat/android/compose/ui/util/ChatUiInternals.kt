// Part of the stand-in for Stream Chat for Android's compose UI, which no registry serves: small
// pieces that the stand-in's chat screens share (channel avatar, plain top bar, times).
package io.getstream.chat.android.compose.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.compose.ui.components.avatar.Avatar
import io.getstream.chat.android.compose.ui.components.avatar.UserAvatar
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.utils.extensions.initials
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/** The other member's avatar for a one-to-one channel, else the channel's image or initials. */
@Composable
internal fun ChannelAvatar(channel: Channel, currentUser: User?, modifier: Modifier, onClick: (() -> Unit)? = null) {
    val other = channel.getOtherUsers(currentUser)
    if (channel.isOneToOne(currentUser) && other.size == 1) {
        UserAvatar(user = other.single(), modifier = modifier, onClick = onClick)
    } else {
        val name = ChatTheme.channelNameFormatter.formatChannelName(channel, currentUser)
        Avatar(
            imageUrl = channel.image,
            initials = User(name = name).initials,
            modifier = modifier,
            onClick = onClick,
        )
    }
}

/** A bar with a back button and [title]. */
@Composable
internal fun ChatTopBar(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ChatTheme.colors.barsBackground)
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = ChatTheme.colors.textHighEmphasis)
        }
        Text(text = title, style = ChatTheme.typography.title3Bold, color = ChatTheme.colors.textHighEmphasis)
    }
}

/** The time of [date] when it is today, else its date. */
internal fun formatMessageTime(date: Date?): String {
    date ?: return ""
    val today = Calendar.getInstance()
    val then = Calendar.getInstance().apply { time = date }
    val sameDay = today.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
        today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    return if (sameDay) DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
    else DateFormat.getDateInstance(DateFormat.SHORT).format(date)
}
