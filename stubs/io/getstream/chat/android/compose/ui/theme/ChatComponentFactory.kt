// Stand-in for Stream Chat for Android's ChatComponentFactory (io.getstream.chat.android.compose.ui.theme),
// which no registry serves: the parts of the stand-in's chat screens that an app may replace, each
// with a plain material3 default. Only the parts the app overrides or calls are here.
package io.getstream.chat.android.compose.ui.theme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.background
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.compose.state.channels.list.ItemState
import io.getstream.chat.android.compose.ui.channels.info.SelectedChannelMenu
import io.getstream.chat.android.compose.ui.channels.list.ChannelItem
import io.getstream.chat.android.compose.ui.components.channels.MessageReadStatusIcon
import io.getstream.chat.android.compose.ui.components.channels.buildDefaultChannelOptionsState
import io.getstream.chat.android.compose.ui.components.messages.MessageReactions
import io.getstream.chat.android.compose.ui.util.ChannelAvatar
import io.getstream.chat.android.compose.ui.util.ChatTopBar
import io.getstream.chat.android.compose.ui.util.formatMessageTime
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.channels.actions.ChannelAction
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.common.state.messages.list.MessageItemState
import io.getstream.chat.android.compose.ui.components.avatar.UserAvatar as DefaultUserAvatar

/**
 * Gives default composables for parts of the chat screens as interface methods, so an implementing
 * object can override any one of them and keep the other defaults. Several defaults call other
 * members, so an override also changes what their callers show. MessageListHeader lays out
 * MessageListHeaderLeadingContent and MessageListHeaderCenterContent ahead of a channel avatar.
 * MessageFooterContent calls MessageFooterStatusIndicator for the connected user's own messages,
 * and the ChannelMenu that takes channel and onActionSelected forwards to the one that takes
 * selectedChannel. The center content picks its subtitle by connection state first, then by typing
 * users, thread mode, or member and online counts. ChannelItemReadStatusIndicator draws nothing
 * unless the connected user sent the message, and it counts the message as read once another
 * user's lastRead is not before the message's creation time.
 */
public interface ChatComponentFactory {

    /** The head of a member's sheet in a channel's info: avatar and name. */
    @Composable
    public fun ChannelInfoMemberInfoModalSheetTopBar(member: Member) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            DefaultUserAvatar(user = member.user, modifier = Modifier.size(48.dp))
            Text(
                text = member.user.name.ifBlank { member.user.id },
                style = ChatTheme.typography.title3Bold,
                color = ChatTheme.colors.textHighEmphasis,
            )
        }
    }

    @Composable
    public fun UserAvatar(
        modifier: Modifier,
        user: User,
        textStyle: TextStyle,
        showOnlineIndicator: Boolean,
        onlineIndicator: @Composable BoxScope.() -> Unit,
        onClick: (() -> Unit)?,
    ) {
        DefaultUserAvatar(
            user = user,
            modifier = modifier,
            textStyle = textStyle,
            showOnlineIndicator = showOnlineIndicator,
            onlineIndicator = onlineIndicator,
            onClick = onClick,
        )
    }

    /** The read status beside the connected user's own message. */
    @Composable
    public fun MessageFooterStatusIndicator(modifier: Modifier, message: Message, showIcon: Boolean, readByCount: Int) {
        MessageReadStatusIcon(message = message, isMessageRead = showIcon, modifier = modifier, readCount = readByCount)
    }

    /** The bar above the messages: back, the channel's name and status, its avatar. */
    @Composable
    public fun MessageListHeader(
        modifier: Modifier,
        channel: Channel,
        currentUser: User?,
        connectionState: ConnectionState,
        typingUsers: List<User>,
        messageMode: MessageMode,
        onBackPressed: () -> Unit,
        onHeaderTitleClick: (Channel) -> Unit,
        onChannelAvatarClick: (() -> Unit)?,
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(ChatTheme.colors.barsBackground)
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MessageListHeaderLeadingContent(onBackPressed)
            MessageListHeaderCenterContent(
                Modifier.weight(1f), channel, currentUser, connectionState, typingUsers, messageMode, onHeaderTitleClick,
            )
            ChannelAvatar(
                channel = channel,
                currentUser = currentUser,
                modifier = Modifier.padding(horizontal = 8.dp).size(ChatTheme.dimens.channelAvatarSize),
                onClick = onChannelAvatarClick,
            )
        }
    }

    @Composable
    public fun RowScope.MessageListHeaderLeadingContent(onBackPressed: () -> Unit) {
        IconButton(onClick = onBackPressed) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = ChatTheme.colors.textHighEmphasis)
        }
    }

    @Composable
    public fun RowScope.MessageListHeaderCenterContent(
        modifier: Modifier,
        channel: Channel,
        currentUser: User?,
        connectionState: ConnectionState,
        typingUsers: List<User>,
        messageMode: MessageMode,
        onHeaderTitleClick: ((Channel) -> Unit)?,
    ) {
        val name = ChatTheme.channelNameFormatter.formatChannelName(channel, currentUser)
        val clickable = onHeaderTitleClick?.let { Modifier.clickable { it(channel) } } ?: Modifier
        Column(modifier = modifier.then(clickable), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = if (messageMode is MessageMode.MessageThread) "Thread reply" else name,
                style = ChatTheme.typography.title3Bold,
                color = ChatTheme.colors.title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            val subtitle = when (connectionState) {
                ConnectionState.Connected -> when {
                    typingUsers.isNotEmpty() -> typingUsers.joinToString { it.name.ifBlank { it.id } } + " typing"
                    messageMode is MessageMode.MessageThread -> "with $name"
                    else -> "${channel.members.size} members, ${channel.members.count { it.user.online }} online"
                }
                ConnectionState.Connecting -> "Waiting for network"
                ConnectionState.Offline -> "Disconnected"
            }
            Text(text = subtitle, style = ChatTheme.typography.footnote, color = ChatTheme.colors.subTitle, maxLines = 1)
        }
    }

    @Composable
    public fun MessageReactionList(params: MessageReactionListParams) {
        val onClick = params.onClick
        MessageReactions(
            reactions = params.reactions,
            modifier = if (onClick != null) params.modifier.clickable { onClick(params.message) } else params.modifier,
        )
    }

    @Composable
    public fun LazyItemScope.ChannelListItemContent(
        channelItem: ItemState.ChannelItemState,
        currentUser: User?,
        onChannelClick: (Channel) -> Unit,
        onChannelLongClick: (Channel) -> Unit,
    ) {
        ChannelItem(
            channelItem = channelItem,
            currentUser = currentUser,
            onChannelClick = onChannelClick,
            onChannelLongClick = onChannelLongClick,
        )
    }

    @Composable
    public fun ChannelListEmptyContent(modifier: Modifier) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Text(text = "No chats yet", style = ChatTheme.typography.body, color = ChatTheme.colors.textLowEmphasis)
        }
    }

    /** Under a message: its read status when it is the connected user's, and its time. */
    @Composable
    public fun MessageFooterContent(messageItem: MessageItemState) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            if (messageItem.isMine) {
                MessageFooterStatusIndicator(
                    Modifier,
                    messageItem.message,
                    messageItem.messageReadBy.isNotEmpty(),
                    messageItem.messageReadBy.size,
                )
            }
            Text(
                text = formatMessageTime(messageItem.message.createdAt),
                style = ChatTheme.typography.footnote,
                color = ChatTheme.colors.textLowEmphasis,
            )
        }
    }

    /** Beside a channel in the list: whether others read its last message, when the connected user sent it. */
    @Composable
    public fun ChannelItemReadStatusIndicator(channel: Channel, message: Message, currentUser: User?, modifier: Modifier) {
        if (currentUser == null || message.user.id != currentUser.id) return
        val sentAt = message.createdAt ?: return
        val isRead = channel.read.any { it.user.id != currentUser.id && !it.lastRead.before(sentAt) }
        MessageReadStatusIcon(message = message, isMessageRead = isRead, modifier = modifier)
    }

    @Composable
    public fun ChannelFilesAttachmentsTopBar(listState: LazyListState, onNavigationIconClick: () -> Unit) {
        ChatTopBar(title = "Files", onBack = onNavigationIconClick)
    }

    @Composable
    public fun ChannelMediaAttachmentsTopBar(gridState: LazyGridState, onNavigationIconClick: () -> Unit) {
        ChatTopBar(title = "Photos and videos", onBack = onNavigationIconClick)
    }

    /** The other user of a one-to-one channel, at the top of its info. */
    @Composable
    public fun DirectChannelInfoAvatarContainer(user: User) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            DefaultUserAvatar(user = user, modifier = Modifier.size(72.dp))
            Text(text = user.name.ifBlank { user.id }, style = ChatTheme.typography.title3Bold, color = ChatTheme.colors.textHighEmphasis)
        }
    }

    /** A member in a group's info; [user] is the connected user. */
    @Composable
    public fun LazyItemScope.GroupChannelInfoMemberItem(user: User?, member: Member, isOwner: Boolean, onClick: (() -> Unit)?) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            DefaultUserAvatar(user = member.user, modifier = Modifier.size(ChatTheme.dimens.channelAvatarSize))
            Text(
                text = member.user.name.ifBlank { member.user.id } + if (member.user.id == user?.id) " (you)" else "",
                modifier = Modifier.weight(1f),
                style = ChatTheme.typography.bodyBold,
                color = ChatTheme.colors.textHighEmphasis,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (isOwner) Text(text = "Owner", style = ChatTheme.typography.footnote, color = ChatTheme.colors.textLowEmphasis)
        }
    }

    /** The menu of a channel in the list, with the default options for it. */
    @Composable
    public fun ChannelMenu(
        modifier: Modifier,
        selectedChannel: Channel,
        isMuted: Boolean,
        currentUser: User?,
        onChannelOptionClick: (ChannelAction) -> Unit,
        onDismiss: () -> Unit,
    ) {
        SelectedChannelMenu(
            channel = selectedChannel,
            isMuted = isMuted,
            currentUser = currentUser,
            onChannelOptionClick = onChannelOptionClick,
            onDismiss = onDismiss,
            modifier = modifier,
            channelOptions = buildDefaultChannelOptionsState(selectedChannel, isMuted, selectedChannel.ownCapabilities),
        )
    }

    /** The same menu, called with the channel list's parameter names. */
    @Composable
    public fun ChannelMenu(
        modifier: Modifier,
        channel: Channel,
        currentUser: User?,
        isMuted: Boolean,
        onActionSelected: (ChannelAction) -> Unit,
        onDismiss: () -> Unit,
    ) {
        ChannelMenu(
            modifier = modifier,
            selectedChannel = channel,
            isMuted = isMuted,
            currentUser = currentUser,
            onChannelOptionClick = onActionSelected,
            onDismiss = onDismiss,
        )
    }

    /** A member suggested while the user types "@" in the composer. */
    @Composable
    public fun RowScope.MessageComposerMentionSuggestionItemCenterContent(user: User) {
        Text(
            text = user.name.ifEmpty { user.id },
            modifier = Modifier.weight(1f),
            style = ChatTheme.typography.bodyBold,
            color = ChatTheme.colors.textHighEmphasis,
            maxLines = 1,
        )
    }

    /** The search field above the channel list. */
    @Composable
    public fun ChannelListSearchInput(
        modifier: Modifier,
        query: String,
        onSearchStarted: () -> Unit,
        onValueChange: (String) -> Unit,
    ) {
        OutlinedTextField(
            value = query,
            onValueChange = onValueChange,
            modifier = modifier.onFocusChanged { if (it.isFocused) onSearchStarted() },
            placeholder = { Text("Search", style = ChatTheme.typography.body) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null, tint = ChatTheme.colors.textLowEmphasis) },
            singleLine = true,
            textStyle = ChatTheme.typography.body.copy(color = ChatTheme.colors.textHighEmphasis),
        )
    }
}
