// Stand-in for Stream Chat for Android's SelectedChannelMenu
// (io.getstream.chat.android.compose.ui.channels.info), which no registry serves: a channel's
// menu, listing its options; choosing one passes its action on.
package io.getstream.chat.android.compose.ui.channels.info

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.compose.state.channels.list.ChannelOptionState
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.ChannelAvatar
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.channels.actions.ChannelAction

/**
 * Draws a surface with rounded top corners and a header row holding the channel's avatar, its
 * formatted name, its member count (with ", muted" added when isMuted is true) and a Close button
 * that calls onDismiss. Below the header is one clickable row for each entry of channelOptions, in
 * list order, and tapping a row passes that option's action to onChannelOptionClick.
 */
@Composable
public fun SelectedChannelMenu(
    channel: Channel,
    isMuted: Boolean,
    currentUser: User?,
    onChannelOptionClick: (ChannelAction) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    channelOptions: List<ChannelOptionState>,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        color = ChatTheme.colors.barsBackground,
        shadowElevation = 8.dp,
    ) {
        Column(modifier = Modifier.padding(vertical = 8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                ChannelAvatar(channel, currentUser, Modifier.size(ChatTheme.dimens.channelAvatarSize))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = ChatTheme.channelNameFormatter.formatChannelName(channel, currentUser),
                        style = ChatTheme.typography.title3Bold,
                        color = ChatTheme.colors.textHighEmphasis,
                    )
                    Text(
                        text = "${channel.members.size} members" + if (isMuted) ", muted" else "",
                        style = ChatTheme.typography.footnote,
                        color = ChatTheme.colors.textLowEmphasis,
                    )
                }
                TextButton(onClick = onDismiss) { Text("Close", color = ChatTheme.colors.primaryAccent) }
            }
            channelOptions.forEach { option ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onChannelOptionClick(option.action) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Icon(painter = option.iconPainter, contentDescription = null, tint = option.iconColor, modifier = Modifier.size(24.dp))
                    Text(text = option.title, style = ChatTheme.typography.bodyBold, color = option.titleColor)
                }
            }
        }
    }
}
