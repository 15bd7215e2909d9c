// Stand-in for Stream Chat for Android's channel components
// (io.getstream.chat.android.compose.ui.components.channels), which no registry serves: the read
// status of a message and the default options of a channel's menu.
package io.getstream.chat.android.compose.ui.components.channels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.extensions.isPinned
import io.getstream.chat.android.compose.state.channels.list.ChannelOptionState
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelCapabilities
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.channels.actions.ArchiveChannel
import io.getstream.chat.android.ui.common.state.channels.actions.DeleteConversation
import io.getstream.chat.android.ui.common.state.channels.actions.LeaveGroup
import io.getstream.chat.android.ui.common.state.channels.actions.MuteChannel
import io.getstream.chat.android.ui.common.state.channels.actions.PinChannel
import io.getstream.chat.android.ui.common.state.channels.actions.UnarchiveChannel
import io.getstream.chat.android.ui.common.state.channels.actions.UnmuteChannel
import io.getstream.chat.android.ui.common.state.channels.actions.UnpinChannel
import io.getstream.chat.android.ui.common.state.channels.actions.ViewInfo

/** Which options a channel's menu offers besides those the user's capabilities decide. */
public data class ChannelOptionItemVisibility(val showPin: Boolean = true)

/** One tick when [message] was sent, two in the read colour when [isMessageRead], with [readCount] readers. */
@Composable
public fun MessageReadStatusIcon(
    message: Message,
    isMessageRead: Boolean,
    modifier: Modifier = Modifier,
    readCount: Int = 0,
) {
    val color = if (isMessageRead) ChatTheme.colors.messageReadStatusIconColor else ChatTheme.colors.textLowEmphasis
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy((-8).dp)) {
        Icon(Icons.Default.Check, contentDescription = if (isMessageRead) "Read" else "Sent", tint = color, modifier = Modifier.size(16.dp))
        if (isMessageRead) Icon(Icons.Default.Check, contentDescription = null, tint = color, modifier = Modifier.size(16.dp))
        if (isMessageRead && readCount > 1 && !message.cid.contains("!members")) {
            Text(text = " $readCount", style = ChatTheme.typography.footnote, color = color)
        }
    }
}

/**
 * The menu options for [selectedChannel]: view info; mute or unmute; pin or unpin (when the theme
 * shows pins); archive or unarchive; leave; delete. Mute, leave and delete need the capability in
 * [ownCapabilities].
 */
@Composable
public fun buildDefaultChannelOptionsState(
    selectedChannel: Channel,
    isMuted: Boolean,
    ownCapabilities: Set<String>,
): List<ChannelOptionState> {
    val colors = ChatTheme.colors
    val showPin = ChatTheme.channelOptionsTheme.optionVisibility.showPin
    fun option(title: String, painter: androidx.compose.ui.graphics.painter.Painter, action: io.getstream.chat.android.ui.common.state.channels.actions.ChannelAction, destructive: Boolean = false) =
        ChannelOptionState(
            title = title,
            titleColor = if (destructive) colors.errorAccent else colors.textHighEmphasis,
            iconPainter = painter,
            iconColor = if (destructive) colors.errorAccent else colors.textLowEmphasis,
            action = action,
        )
    // These icons come from Material icons, while the library draws the channel menu with its own
    // drawable resources.
    val info = rememberVectorPainter(Icons.Default.Info)
    val bell = rememberVectorPainter(Icons.Default.Notifications)
    val star = rememberVectorPainter(Icons.Default.Star)
    val list = rememberVectorPainter(Icons.AutoMirrored.Filled.List)
    val leave = rememberVectorPainter(Icons.AutoMirrored.Filled.ExitToApp)
    val delete = rememberVectorPainter(Icons.Default.Delete)
    return buildList {
        // Titles are fixed English text in this stub, whereas the library takes them from its
        // string resources, so there they follow the device language.
        add(option("View info", info, ViewInfo(selectedChannel)))
        if (ChannelCapabilities.MUTE_CHANNEL in ownCapabilities) {
            add(if (isMuted) option("Unmute", bell, UnmuteChannel(selectedChannel)) else option("Mute", bell, MuteChannel(selectedChannel)))
        }
        if (showPin) {
            add(if (selectedChannel.isPinned) option("Unpin", star, UnpinChannel(selectedChannel)) else option("Pin", star, PinChannel(selectedChannel)))
        }
        add(
            if (selectedChannel.archivedAt != null) option("Unarchive", list, UnarchiveChannel(selectedChannel))
            else option("Archive", list, ArchiveChannel(selectedChannel)),
        )
        if (ChannelCapabilities.LEAVE_CHANNEL in ownCapabilities) add(option("Leave", leave, LeaveGroup(selectedChannel)))
        if (ChannelCapabilities.DELETE_CHANNEL in ownCapabilities) {
            add(option("Delete", delete, DeleteConversation(selectedChannel), destructive = true))
        }
    }
}
