// Stand-in for Stream Chat for Android's MessagesScreen (io.getstream.chat.android.compose.ui.messages),
// which no registry serves: a channel's header, messages (or one message's thread) and composer in
// plain material3, drawn from MessageListViewModel; the user's actions go to the stand-in client.
// The header, reactions, footers and mention suggestions come from the theme's component factory.
package io.getstream.chat.android.compose.ui.messages

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import io.getstream.chat.android.compose.ui.components.avatar.UserAvatar
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.theme.MessageReactionItemState
import io.getstream.chat.android.compose.ui.theme.MessageReactionListParams
import io.getstream.chat.android.compose.viewmodel.messages.MessageListViewModel
import io.getstream.chat.android.compose.viewmodel.messages.MessagesViewModelFactory
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelCapabilities
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.ReactionGroup
import io.getstream.chat.android.models.ReactionSorting
import io.getstream.chat.android.models.ReactionSortingByLastReactionAt
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.common.state.messages.list.MessageItemState

private val urlPattern = Regex("https?://[^\\s]+")

/**
 * The chat of [viewModelFactory]'s channel. Back leaves an open thread first, then calls
 * [onBackPressed]; a tap on the header's title calls [onHeaderActionClick], on its avatar
 * [onChannelAvatarClick]; a tap on a link or a file calls [onMessageLinkClick]. A long press on a
 * message offers reactions, a reply in a thread, pinning and deleting.
 */
@Composable
public fun MessagesScreen(
    viewModelFactory: MessagesViewModelFactory,
    reactionSorting: ReactionSorting = ReactionSortingByLastReactionAt,
    onBackPressed: () -> Unit = {},
    onHeaderActionClick: (Channel) -> Unit = {},
    onChannelAvatarClick: (() -> Unit)? = null,
    onMessageLinkClick: ((Message, String) -> Unit)? = null,
) {
    val viewModel = viewModel<MessageListViewModel>(factory = viewModelFactory)
    val channel by viewModel.channelState.collectAsState()
    val user by viewModel.user.collectAsState()
    val connectionState by viewModel.connectionState.collectAsState()
    val messageMode by viewModel.messageMode.collectAsState()
    val items by viewModel.messageItems.collectAsState()
    var optionsFor by remember { mutableStateOf<Message?>(null) }
    val back = { if (!viewModel.leaveThread()) onBackPressed() }

    BackHandler(enabled = messageMode is MessageMode.MessageThread) { viewModel.leaveThread() }

    // What is on screen is read: new messages are marked read as they arrive.
    LaunchedEffect(items.size, channel?.unreadCount) { viewModel.markRead() }

    Column(modifier = Modifier.fillMaxSize().background(ChatTheme.colors.appBackground)) {
        // typingUsers is always an empty list here, so the header never shows who is typing.
        // Stream's header shows a typing indicator when it is given typing users.
        ChatTheme.componentFactory.MessageListHeader(
            modifier = Modifier,
            channel = channel ?: viewModel.channel,
            currentUser = user,
            connectionState = connectionState,
            typingUsers = emptyList(),
            messageMode = messageMode,
            onBackPressed = back,
            onHeaderTitleClick = onHeaderActionClick,
            onChannelAvatarClick = onChannelAvatarClick,
        )
        val listState = rememberLazyListState()
        val focusIndex = viewModel.focusedMessageId?.let { id -> items.indexOfFirst { it.message.id == id } } ?: -1
        LaunchedEffect(focusIndex, items.size) {
            if (items.isNotEmpty()) listState.scrollToItem(if (focusIndex >= 0) focusIndex else items.lastIndex)
        }
        if (items.isEmpty()) {
            Text(
                text = "No messages yet",
                modifier = Modifier.weight(1f).fillMaxWidth().padding(24.dp),
                style = ChatTheme.typography.body,
                color = ChatTheme.colors.textLowEmphasis,
            )
        } else {
            // This list never loads older messages when it is scrolled up, unlike Stream's
            // MessagesScreen, whose list asks for the previous page when it nears the top.
            LazyColumn(
                state = listState,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(items, key = { it.message.id }) { item ->
                    MessageItem(
                        item = item,
                        currentUser = user,
                        reactionSorting = reactionSorting,
                        isHighlighted = item.message.id == viewModel.focusedMessageId,
                        inThread = messageMode is MessageMode.MessageThread,
                        onLongPress = { optionsFor = item.message },
                        onReactionsClick = { optionsFor = it },
                        onOpenThread = { viewModel.openThread(item.message) },
                        onLinkClick = { url -> onMessageLinkClick?.invoke(item.message, url) },
                    )
                }
            }
        }
        val capabilities = (channel ?: viewModel.channel).ownCapabilities
        if (!ChatTheme.isReadOnly && ChannelCapabilities.SEND_MESSAGE in capabilities) {
            Composer(viewModel, channel ?: viewModel.channel, user)
        }
    }

    optionsFor?.let { message ->
        MessageOptions(
            message = message,
            isMine = message.user.id == user?.id,
            capabilities = (channel ?: viewModel.channel).ownCapabilities,
            inThread = messageMode is MessageMode.MessageThread,
            viewModel = viewModel,
            onDismiss = { optionsFor = null },
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun MessageItem(
    item: MessageItemState,
    currentUser: User?,
    reactionSorting: ReactionSorting,
    isHighlighted: Boolean,
    inThread: Boolean,
    onLongPress: () -> Unit,
    onReactionsClick: (Message) -> Unit,
    onOpenThread: () -> Unit,
    onLinkClick: (String) -> Unit,
) {
    val message = item.message
    val factory = ChatTheme.componentFactory
    val ownTheme = ChatTheme.ownMessageTheme
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isHighlighted) ChatTheme.colors.highlight else ChatTheme.colors.appBackground)
            .padding(horizontal = 8.dp),
        horizontalArrangement = if (item.isMine) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        if (!item.isMine && ChatTheme.showAvatars) {
            UserAvatar(user = message.user, modifier = Modifier.padding(end = 8.dp).size(32.dp))
        }
        Column(horizontalAlignment = if (item.isMine) Alignment.End else Alignment.Start) {
            if (!item.isMine) {
                Text(
                    text = message.user.name.ifBlank { message.user.id },
                    style = ChatTheme.typography.footnoteBold,
                    color = ChatTheme.colors.textLowEmphasis,
                )
            }
            if (message.pinned) {
                Text(text = "Pinned", style = ChatTheme.typography.footnote, color = ChatTheme.colors.textLowEmphasis)
            }
            Column(
                modifier = Modifier
                    .widthIn(max = 280.dp)
                    .background(
                        if (item.isMine) ownTheme.backgroundColor else ChatTheme.colors.otherMessagesBackground,
                        if (item.isMine) ChatTheme.shapes.myMessageBubble else ChatTheme.shapes.otherMessageBubble,
                    )
                    .combinedClickable(onClick = {}, onLongClick = onLongPress)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                if (message.deletedAt != null) {
                    Text(text = "Message deleted", style = ChatTheme.typography.body, color = ChatTheme.colors.textLowEmphasis)
                } else {
                    message.attachments.forEach { attachment ->
                        val url = attachment.assetUrl ?: attachment.imageUrl
                        if (attachment.type == "image" && attachment.imageUrl != null) {
                            AsyncImage(
                                model = attachment.imageUrl,
                                contentDescription = attachment.title,
                                modifier = Modifier.size(200.dp).clickable { onLinkClick(attachment.imageUrl) },
                            )
                        } else if (url != null) {
                            Text(
                                text = attachment.title ?: url,
                                style = ChatTheme.typography.bodyBold,
                                color = ChatTheme.colors.primaryAccent,
                                modifier = Modifier.clickable { onLinkClick(url) }.padding(vertical = 4.dp),
                            )
                        }
                    }
                    if (message.text.isNotEmpty()) {
                        Text(
                            text = linkified(message.text, if (item.isMine) ownTheme.style else ChatTheme.typography.body.copy(color = ChatTheme.colors.primaryAccent), onLinkClick),
                            style = if (item.isMine) ownTheme.textStyle else ChatTheme.typography.body.copy(color = ChatTheme.colors.textHighEmphasis),
                        )
                    }
                }
            }
            val reactions = reactionItems(message, currentUser, reactionSorting)
            if (reactions.isNotEmpty()) {
                factory.MessageReactionList(MessageReactionListParams(Modifier, message, reactions, onReactionsClick))
            }
            if (!inThread && message.replyCount > 0 && ChatTheme.showThreads) {
                Text(
                    text = if (message.replyCount == 1) "1 reply" else "${message.replyCount} replies",
                    style = ChatTheme.typography.footnoteBold,
                    color = ChatTheme.colors.primaryAccent,
                    modifier = Modifier.clickable(onClick = onOpenThread).padding(vertical = 2.dp),
                )
            }
            factory.MessageFooterContent(item)
        }
    }
}

private fun reactionItems(message: Message, currentUser: User?, sorting: ReactionSorting): List<MessageReactionItemState> =
    message.latestReactions.groupBy { it.type }
        .map { (type, reactions) ->
            val times = reactions.mapNotNull { it.createdAt }
            ReactionGroup(type, reactions.size, times.minOrNull() ?: java.util.Date(0), times.maxOrNull() ?: java.util.Date(0)) to
                reactions.any { it.userId == currentUser?.id }
        }
        .sortedWith { a, b -> sorting.compare(a.first, b.first) }
        .map { (group, own) -> MessageReactionItemState(group.type, group.count, own) }

private fun linkified(text: String, linkStyle: androidx.compose.ui.text.TextStyle, onLinkClick: (String) -> Unit): AnnotatedString =
    buildAnnotatedString {
        var last = 0
        urlPattern.findAll(text).forEach { match ->
            append(text.substring(last, match.range.first))
            withLink(LinkAnnotation.Clickable(match.value, TextLinkStyles(linkStyle.toSpanStyle())) { onLinkClick(match.value) }) {
                append(match.value)
            }
            last = match.range.last + 1
        }
        append(text.substring(last))
    }

/**
 * This composer has only a text field with mention suggestions and a send button, with no
 * attachment picker, unlike Stream's MessagesScreen, which offers one.
 */
@Composable
private fun Composer(viewModel: MessageListViewModel, channel: Channel, currentUser: User?) {
    val theme = ChatTheme.messageComposerTheme
    val text = viewModel.composerText
    // "@name" at the end of the text suggests the channel's members whose names start with it.
    val mentionQuery = Regex("@(\\w*)$").find(text)?.groupValues?.get(1)
    val suggestions = mentionQuery?.let { query ->
        channel.members.map { it.user }.filter {
            it.id != currentUser?.id && it.name.ifEmpty { it.id }.startsWith(query, ignoreCase = true)
        }
    }.orEmpty()
    Column(modifier = Modifier.fillMaxWidth().background(ChatTheme.colors.barsBackground)) {
        suggestions.forEach { user ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        viewModel.composerText = text.substring(0, text.length - (mentionQuery?.length ?: 0)) +
                            user.name.ifEmpty { user.id } + " "
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                UserAvatar(user = user, modifier = Modifier.size(32.dp))
                with(ChatTheme.componentFactory) { MessageComposerMentionSuggestionItemCenterContent(user) }
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = text,
                onValueChange = { viewModel.composerText = it },
                modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                placeholder = { Text("Send a message", style = theme.textStyle) },
                textStyle = theme.textStyle,
                shape = ChatTheme.shapes.inputField,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = theme.inputBackground,
                    unfocusedContainerColor = theme.inputBackground,
                    focusedIndicatorColor = androidx.compose.ui.graphics.Color.Transparent,
                    unfocusedIndicatorColor = androidx.compose.ui.graphics.Color.Transparent,
                ),
            )
            IconButton(onClick = { viewModel.sendMessage() }, enabled = text.isNotBlank()) {
                Icon(
                    Icons.AutoMirrored.Filled.Send,
                    contentDescription = "Send",
                    tint = if (text.isNotBlank()) ChatTheme.colors.primaryAccent else ChatTheme.colors.textLowEmphasis,
                )
            }
        }
    }
}

/**
 * This sheet offers reactions, thread reply, pin and delete only. Stream's message options also
 * include actions such as reply, copy, edit and flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MessageOptions(
    message: Message,
    isMine: Boolean,
    capabilities: Set<String>,
    inThread: Boolean,
    viewModel: MessageListViewModel,
    onDismiss: () -> Unit,
) {
    val visibility = ChatTheme.messageOptionsTheme.optionVisibility
    val iconFactory = ChatTheme.reactionIconFactory
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = ChatTheme.colors.barsBackground) {
        if (ChatTheme.reactionOptionsTheme.areReactionOptionsVisible && ChannelCapabilities.SEND_REACTION in capabilities && message.deletedAt == null) {
            Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                iconFactory.supportedReactions().forEach { type ->
                    Text(
                        text = iconFactory.emojiOf(type),
                        style = ChatTheme.typography.title3Bold,
                        modifier = Modifier.clickable {
                            viewModel.toggleReaction(message, type)
                            onDismiss()
                        }.padding(8.dp),
                    )
                }
            }
        }
        val options = buildList {
            if (visibility.isThreadReplyVisible && ChatTheme.showThreads && !inThread && message.parentId == null) {
                add("Reply in thread" to { viewModel.openThread(message) })
            }
            if (visibility.isPinMessageVisible && ChannelCapabilities.PIN_MESSAGE in capabilities && message.deletedAt == null) {
                add((if (message.pinned) "Unpin from chat" else "Pin to chat") to { viewModel.togglePin(message) })
            }
            if (visibility.isDeleteMessageVisible && isMine && message.deletedAt == null) {
                add("Delete message" to { viewModel.deleteMessage(message) })
            }
        }
        options.forEach { (title, action) ->
            Text(
                text = title,
                style = ChatTheme.typography.bodyBold,
                color = ChatTheme.colors.textHighEmphasis,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        action()
                        onDismiss()
                    }
                    .padding(horizontal = 24.dp, vertical = 14.dp),
            )
        }
    }
}
