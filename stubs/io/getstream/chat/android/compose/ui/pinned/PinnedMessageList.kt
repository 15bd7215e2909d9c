// Stand-in for Stream Chat for Android's PinnedMessageList (io.getstream.chat.android.compose.ui.pinned),
// which no registry serves: a channel's pinned messages from PinnedMessageListViewModel, in plain
// material3; a tap passes the message on.
package io.getstream.chat.android.compose.ui.pinned

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.compose.ui.components.avatar.UserAvatar
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.formatMessageTime
import io.getstream.chat.android.compose.viewmodel.pinned.PinnedMessageListViewModel
import io.getstream.chat.android.models.Message

/**
 * Shows the pinned messages from the view model's pinnedMessages flow and recomposes on each new
 * value. An empty list gives a centered "No pinned messages" notice. Otherwise a lazy column keyed
 * by message id shows one clickable row per message, with the avatar, the sender's name or id, the
 * text or the first attachment's title, and the time. A tap hands the message to onMessageClick.
 */
@Composable
public fun PinnedMessageList(
    viewModel: PinnedMessageListViewModel,
    modifier: Modifier = Modifier,
    onMessageClick: (Message) -> Unit = {},
) {
    val messages by viewModel.pinnedMessages.collectAsState()
    if (messages.isEmpty()) {
        Box(modifier = modifier.background(ChatTheme.colors.appBackground), contentAlignment = Alignment.Center) {
            Text(text = "No pinned messages", style = ChatTheme.typography.body, color = ChatTheme.colors.textLowEmphasis)
        }
        return
    }
    LazyColumn(modifier = modifier.background(ChatTheme.colors.appBackground)) {
        items(messages, key = { it.id }) { message ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onMessageClick(message) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                UserAvatar(user = message.user, modifier = Modifier.size(ChatTheme.dimens.channelAvatarSize))
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = message.user.name.ifBlank { message.user.id }, style = ChatTheme.typography.bodyBold, color = ChatTheme.colors.textHighEmphasis)
                    Text(
                        text = message.text.ifEmpty { message.attachments.firstOrNull()?.title ?: "Attachment" },
                        style = ChatTheme.typography.body,
                        color = ChatTheme.colors.textLowEmphasis,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Text(text = formatMessageTime(message.createdAt), style = ChatTheme.typography.footnote, color = ChatTheme.colors.textLowEmphasis)
            }
        }
    }
}
