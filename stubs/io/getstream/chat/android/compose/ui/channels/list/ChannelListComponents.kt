// Stand-in for Stream Chat for Android's channel list (io.getstream.chat.android.compose.ui.channels.list),
// which no registry serves: the list of the connected user's channels (or search results) from
// ChannelListViewModel, and one channel's row.
package io.getstream.chat.android.compose.ui.channels.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.utils.message.isDeleted
import io.getstream.chat.android.compose.state.channels.list.ItemState
import io.getstream.chat.android.compose.state.channels.list.SearchQuery
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.ChannelAvatar
import io.getstream.chat.android.compose.ui.util.formatMessageTime
import io.getstream.chat.android.compose.viewmodel.channels.ChannelListViewModel
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User

/**
 * The channels (or search results) of [viewModel]; the component factory draws each channel and the empty list.
 * A search that finds nothing says so.
 */
@Composable
public fun ChannelList(
    viewModel: ChannelListViewModel,
    modifier: Modifier = Modifier,
    onChannelClick: (Channel) -> Unit = {},
    onChannelLongClick: (Channel) -> Unit = { viewModel.selectChannel(it) },
    onMessageClick: (Message) -> Unit = {},
) {
    val items by viewModel.channelItems.collectAsState()
    val user by viewModel.user.collectAsState()
    val search by viewModel.query.collectAsState()
    val factory = ChatTheme.componentFactory
    if (items.isEmpty()) {
        if (search == SearchQuery.Empty) {
            factory.ChannelListEmptyContent(modifier)
        } else {
            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                Text(text = "No results for \"${search.query}\"", style = ChatTheme.typography.body, color = ChatTheme.colors.textLowEmphasis)
            }
        }
        return
    }
    // The list is drawn only from the collected items: this stub shows no loading state and never
    // asks for more channels as it scrolls. Stream's ChannelList shows a loading indicator while
    // channels load and loads the next page when the end of the list is reached.
    LazyColumn(modifier = modifier) {
        items(items, key = { item ->
            when (item) {
                is ItemState.ChannelItemState -> item.channel.cid
                is ItemState.SearchResultItemState -> "message:" + item.message.id
            }
        }) { item ->
            when (item) {
                is ItemState.ChannelItemState -> with(factory) {
                    ChannelListItemContent(item, user, onChannelClick, onChannelLongClick)
                }
                is ItemState.SearchResultItemState -> SearchResultItem(item, user, onMessageClick)
            }
            HorizontalDivider(color = ChatTheme.colors.borders)
        }
    }
}

/** A channel's avatar, name, last message (or draft), time, unread count and read status. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun ChannelItem(
    channelItem: ItemState.ChannelItemState,
    currentUser: User?,
    onChannelClick: (Channel) -> Unit,
    onChannelLongClick: (Channel) -> Unit,
    modifier: Modifier = Modifier,
) {
    val channel = channelItem.channel
    val lastMessage = channel.messages.lastOrNull { it.parentId == null && !it.isDeleted() }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(onClick = { onChannelClick(channel) }, onLongClick = { onChannelLongClick(channel) })
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ChannelAvatar(channel, currentUser, Modifier.size(ChatTheme.dimens.channelAvatarSize))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = ChatTheme.channelNameFormatter.formatChannelName(channel, currentUser) + if (channelItem.isMuted) "  (muted)" else "",
                style = ChatTheme.typography.bodyBold,
                color = ChatTheme.colors.textHighEmphasis,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            val preview = channelItem.draftText?.takeIf { it.isNotBlank() }?.let { "Draft: $it" }
                ?: lastMessage?.let { message ->
                    val author = if (message.user.id == currentUser?.id) "You" else message.user.name.ifBlank { message.user.id }
                    "$author: " + message.text.ifBlank { message.attachments.firstOrNull()?.title ?: "Attachment" }
                }
                ?: "No messages yet"
            Text(
                text = preview,
                style = ChatTheme.typography.body,
                color = ChatTheme.colors.textLowEmphasis,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            if (channel.unreadCount > 0) {
                Text(
                    text = channel.unreadCount.toString(),
                    style = ChatTheme.typography.footnoteBold,
                    color = ChatTheme.colors.barsBackground,
                    modifier = Modifier
                        .background(ChatTheme.colors.errorAccent, CircleShape)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (lastMessage != null) {
                    ChatTheme.componentFactory.ChannelItemReadStatusIndicator(channel, lastMessage, currentUser, Modifier)
                }
                Text(
                    text = formatMessageTime(lastMessage?.createdAt),
                    style = ChatTheme.typography.footnote,
                    color = ChatTheme.colors.textLowEmphasis,
                )
            }
        }
    }
}

@Composable
private fun SearchResultItem(item: ItemState.SearchResultItemState, currentUser: User?, onMessageClick: (Message) -> Unit) {
    val message = item.message
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onMessageClick(message) }
            .padding(horizontal = 8.dp, vertical = 12.dp),
    ) {
        val channelName = item.channel?.let { ChatTheme.channelNameFormatter.formatChannelName(it, currentUser) }.orEmpty()
        Text(
            text = message.user.name.ifBlank { message.user.id } + if (channelName.isNotEmpty()) " in $channelName" else "",
            style = ChatTheme.typography.bodyBold,
            color = ChatTheme.colors.textHighEmphasis,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(text = message.text, style = ChatTheme.typography.body, color = ChatTheme.colors.textLowEmphasis, maxLines = 2)
    }
}
