/*
 * Builds the centre of a chat screen's top bar: a one-line title with a second line under it that
 * depends on the connection state. The message mode picks the text. Normal mode shows the
 * formatted channel name and the members' status. Thread mode shows fixed thread strings and moves
 * the channel name into the subtitle. rememberSubtitle chooses the online-status resource so a
 * one-to-one chat with a do-not-disturb user reads differently, and MessageListHeaderSubtitle
 * replaces the status line with a typing line while anyone is typing.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallelix.feature.stream.chat.utils.isDnDEnabled
import io.getstream.chat.android.compose.ui.components.NetworkLoadingIndicator
import io.getstream.chat.android.compose.ui.components.TypingIndicator
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.getOtherUsers
import io.getstream.chat.android.compose.ui.util.isOneToOne
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.uiutils.extension.getMembersStatusText
import nl.vallelix.g4sforyou.R

/**
 * Every value shown is read from ChatTheme and the arguments each time this runs; only the
 * subtitle resource id is remembered.
 */
@Composable
fun MessageTopBarCenterContent(
    modifier: Modifier,
    channel: Channel,
    currentUser: User?,
    connectionState: ConnectionState,
    typingUsers: List<User>,
    messageMode: MessageMode,
    onChannelClick: ((Channel) -> Unit)?,
) {
    val formatter = ChatTheme.channelNameFormatter
    val channelName = formatter.formatChannelName(channel, currentUser)
    // In thread mode the channel name still appears, passed as the format argument of the thread
    // subtitle below.
    val title = when (messageMode) {
        MessageMode.Normal -> channelName
        is MessageMode.MessageThread -> stringResource(id = R.string.stream_compose_thread_title)
    }

    // This is an Int resource id, not text; it goes to getMembersStatusText along with the
    // last-seen and member-count resources, which build the final string.
    val subtitle = rememberSubtitle(channel, currentUser)
    val subtext = when (messageMode) {
        MessageMode.Normal -> channel.getMembersStatusText(
            LocalContext.current,
            currentUser,
            ChatTheme.userPresence.currentUser.countAsOnlineMember,
            ChatTheme.userPresence.otherUsers.countAsOnlineMember,
            subtitle,
            R.string.stream_compose_user_status_last_seen_just_now,
            R.string.stream_compose_user_status_last_seen,
            R.plurals.stream_compose_member_count,
            R.string.stream_compose_member_count_online,
        )

        is MessageMode.MessageThread -> stringResource(id = R.string.stream_compose_thread_subtitle, channelName)
    }

    // IntrinsicSize.Max sizes the column's height from its children's intrinsic heights, and
    // clickable is chained on only when a callback exists, so without one the header gets no click
    // handling.
    var customModifier = modifier.height(IntrinsicSize.Max)
    onChannelClick?.let {
        customModifier = customModifier.clickable(
            onClick = { onChannelClick(channel) },
        )
    }

    Column(
        modifier = customModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = ChatTheme.colors.textHighEmphasis,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ChatTheme.typography.title3Bold.copy(lineHeight = 20.sp),
        )
        // The when covers the three connection states, and the member status or typing line
        // appears only while connected; Connecting shows a loading indicator, and Offline shows
        // the disconnected string.
        when (connectionState) {
            is ConnectionState.Connected -> {
                MessageListHeaderSubtitle(
                    text = subtext,
                    typingUsers = typingUsers,
                    textColor = ChatTheme.colors.textLowEmphasis,
                )
            }

            is ConnectionState.Connecting -> {
                NetworkLoadingIndicator(
                    Modifier.wrapContentHeight(),
                    12.dp,
                    ChatTheme.typography.footnote,
                    ChatTheme.colors.textLowEmphasis,
                )
            }

            is ConnectionState.Offline -> {
                Text(
                    text = stringResource(id = R.string.stream_compose_disconnected),
                    color = ChatTheme.colors.textLowEmphasis,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = ChatTheme.typography.footnote,
                )
            }
        }
    }
}

@Composable
private fun MessageListHeaderSubtitle(text: String, typingUsers: List<User>, textColor: Color) {
    // The else branch calls first(), which is only reached when at least one user is typing.
    if (typingUsers.isEmpty()) {
        Text(
            modifier = Modifier.testTag("Stream_ParticipantsInfo"),
            text = text,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ChatTheme.typography.footnote,
        )
    } else {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The quantity is the full typing count, and the arguments are the first user's name
            // and the number of others; with three typing users, quantity 3 picks the plural form,
            // filled with that name and 2.
            val typingText = LocalContext.current.resources.getQuantityString(
                R.plurals.stream_compose_message_list_header_typing_users,
                typingUsers.size,
                typingUsers.first().name,
                typingUsers.count() - 1,
            )
            // The animated indicator sits left of the text, 6 dp apart, centred vertically in the
            // row.
            TypingIndicator()
            Text(
                modifier = Modifier.testTag("Stream_MessageListTypingIndicator"),
                text = typingText,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ChatTheme.typography.footnote,
            )
        }
    }
}

/**
 * Keyed on channel and currentUser, so the resource id is recomputed only when one of them changes
 * and is reused across other recompositions.
 */
@Composable
private fun rememberSubtitle(channel: Channel, currentUser: User?): Int = remember(channel, currentUser) {
    // A one-to-one channel whose other user has do-not-disturb enabled shows the DnD status instead of "online"
    if (channel.isOneToOne(currentUser)) {
        // If no other user is found, otherUser is null, the safe call gives null rather than true,
        // and the plain online resource is used.
        val otherUser = channel.getOtherUsers(currentUser).firstOrNull()
        if (otherUser?.isDnDEnabled() == true) {
            R.string.ONLINE_DO_NOT_DISTURB
        } else {
            R.string.stream_compose_user_status_online
        }
    } else {
        // Channels that are not one-to-one always use the plain online resource, whatever their
        // members' do-not-disturb settings.
        R.string.stream_compose_user_status_online
    }
}
