/*
 * Customises Stream Chat's Compose UI by providing its own implementation of the library's
 * component factory, whose slots the chat screens call while rendering. Some overrides keep the
 * library's default rendering through super. They wrap it in VallelixStreamChatTheme with adjusted
 * StreamColors, or in a clickable Box, while others hand the slot to app composables. The header
 * and back button read LocalTopBarColorsOverride and fall back to library defaults when it is
 * absent. Both read-status indicators share one private colour helper. The channel menu swaps the
 * library labels for conversation or group wording.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.feature.components.TopAppBar
import com.vallelix.feature.stream.chat.ui.mappers.style.rememberStreamColorsMapping
import com.vallelix.feature.stream.chat.ui.theme.VallelixStreamChatTheme
import com.vallelix.feature.stream.chat.utils.isDnDEnabled
import com.vallelix.feature.stream.chat.utils.isPrivateMessage
import com.vallelix.feature.stream.chat.utils.compositionlocal.LocalOnReadByClickHandler
import com.vallelix.feature.stream.chat.utils.compositionlocal.LocalTopBarColorsOverride
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.feature.main.MainViewModel
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.ui.compose.theme.VallelixColor
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.compositionlocal.LocalAppConfig
import io.getstream.chat.android.client.extensions.isPinned
import io.getstream.chat.android.client.utils.message.isDeleted
import io.getstream.chat.android.compose.state.OnlineIndicatorAlignment
import io.getstream.chat.android.compose.state.channels.list.ChannelOptionState
import io.getstream.chat.android.compose.state.channels.list.ItemState
import io.getstream.chat.android.compose.ui.channels.info.SelectedChannelMenu
import io.getstream.chat.android.compose.ui.channels.list.ChannelItem
import io.getstream.chat.android.compose.ui.components.avatar.Avatar
import io.getstream.chat.android.compose.ui.components.channels.MessageReadStatusIcon
import io.getstream.chat.android.compose.ui.components.channels.buildDefaultChannelOptionsState
import io.getstream.chat.android.compose.ui.components.messages.MessageReactions
import io.getstream.chat.android.compose.ui.theme.ChatComponentFactory
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.theme.MessageReactionListParams
import io.getstream.chat.android.compose.ui.theme.StreamColors
import io.getstream.chat.android.compose.ui.util.isOneToOne
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.channels.actions.ChannelAction
import io.getstream.chat.android.ui.common.state.channels.actions.DeleteConversation
import io.getstream.chat.android.ui.common.state.channels.actions.LeaveGroup
import io.getstream.chat.android.ui.common.state.channels.actions.MuteChannel
import io.getstream.chat.android.ui.common.state.channels.actions.PinChannel
import io.getstream.chat.android.ui.common.state.channels.actions.UnmuteChannel
import io.getstream.chat.android.ui.common.state.channels.actions.UnpinChannel
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.common.state.messages.list.MessageItemState
import io.getstream.chat.android.ui.common.utils.extensions.initials
import nl.vallelix.g4sforyou.R

/**
 * Has no fields of its own, so everything each slot renders comes from its parameters, composition
 * locals and the activity-scoped view model.
 */
class StreamChatComponentFactory : ChatComponentFactory {

    @Composable
    override fun ChannelInfoMemberInfoModalSheetTopBar(member: Member) {
        // The view model is scoped to the hosting activity, so navigation goes through the same
        // MainViewModel instance that the rest of that activity uses. The cast fails if there is
        // no current activity or it is not a ComponentActivity.
        val mainViewModel: MainViewModel = hiltViewModel(LocalActivity.current as ComponentActivity)
        val appConfig = LocalAppConfig.current
        // Starts as false until the config flow emits, so a tap before the first emission
        // navigates with isProfileRedesignEnabled set to false.
        val isProfileRedesignEnabled by appConfig
            .isProfileRedesignEnabled()
            .collectAsState(false)

        // The clickable covers the whole default top bar, so a tap anywhere on it opens the
        // member's profile by userId rather than only on a specific element.
        Box(
            modifier = Modifier.clickable {
                mainViewModel.handleStreamChatNavigation(
                    NavigateToUser(
                        userEid = member.userId,
                        isProfileRedesignEnabled = isProfileRedesignEnabled
                    )
                )
            },
            contentAlignment = Alignment.TopStart
        ) {
            // The library's default top bar is drawn unchanged inside the clickable box.
            super.ChannelInfoMemberInfoModalSheetTopBar(member)
        }
    }

    @Suppress("LongParameterList")
    @Composable
    override fun UserAvatar(
        modifier: Modifier,
        user: User,
        textStyle: TextStyle,
        showOnlineIndicator: Boolean,
        onlineIndicator: @Composable BoxScope.() -> Unit,
        onClick: (() -> Unit)?
    ) {
        // The avatar fills the box, and the presence indicator is overlaid on top of it at the
        // top-end corner.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Avatar(
                imageUrl = user.image,
                initials = user.initials,
                modifier = Modifier.fillMaxSize(),
                textStyle = textStyle,
                onClick = onClick
            )

            // A user who is offline but has do-not-disturb enabled still gets an indicator. When
            // showOnlineIndicator is false, no indicator is drawn whatever the user's status is.
            if (showOnlineIndicator && (user.online || user.isDnDEnabled())) {
                PresenceIndicator(OnlineIndicatorAlignment.TopEnd, user)
            }
        }
    }

    @Composable
    override fun MessageFooterStatusIndicator(
        modifier: Modifier,
        message: Message,
        showIcon: Boolean,
        readByCount: Int
    ) {
        // Deleted messages get no status indicator at all, and the function returns before any
        // composition local is read.
        if (message.isDeleted()) return

        val onReadByClickHandler = LocalOnReadByClickHandler.current
        // Keyed on all three inputs, so the flag is rebuilt when any of them changes. For example,
        // readByCount 0, a private message or no handler in the composition each leave the icon
        // unclickable.
        val isClickable by remember(message, readByCount, onReadByClickHandler) {
            derivedStateOf {
                !message.isPrivateMessage() && onReadByClickHandler != null && readByCount > 0
            }
        }

        val finalModifier = if (isClickable) {
            // The click opens whatever read-by handling the surrounding screen supplied through
            // the composition local.
            modifier.clickable { onReadByClickHandler?.invoke() }
        } else {
            modifier
        }

        // The theme is overridden here only to recolour the read-status icon; the icon itself is
        // still the library's.
        VallelixStreamChatTheme(
            colors = rememberColorsWithMessageReadStatusIconColor(),
        ) {
            // showIcon is passed as isMessageRead, so the caller's flag decides whether the read
            // state is shown.
            MessageReadStatusIcon(
                message = message,
                isMessageRead = showIcon,
                modifier = finalModifier,
                readCount = readByCount
            )
        }
    }

    @Suppress("LongParameterList")
    @Composable
    override fun MessageListHeader(
        modifier: Modifier,
        channel: Channel,
        currentUser: User?,
        connectionState: ConnectionState,
        typingUsers: List<User>,
        messageMode: MessageMode,
        onBackPressed: () -> Unit,
        onHeaderTitleClick: (Channel) -> Unit,
        onChannelAvatarClick: (() -> Unit)?
    ) {
        val topBarColors = LocalTopBarColorsOverride.current
        // With no override in the composition, the library header renders with the current theme
        // colours. Otherwise the Vallelix colour mapping is rebuilt and only title, subTitle and
        // barsBackground are replaced.
        if (topBarColors == null) {
            super.MessageListHeader(
                modifier = modifier,
                channel = channel,
                currentUser = currentUser,
                connectionState = connectionState,
                typingUsers = typingUsers,
                messageMode = messageMode,
                onBackPressed = onBackPressed,
                onHeaderTitleClick = onHeaderTitleClick,
                onChannelAvatarClick = onChannelAvatarClick
            )
        } else {
            VallelixStreamChatTheme(
                colors = rememberStreamColorsMapping(
                    vallelixColorScheme = VallelixTheme.colorScheme,
                    darkTheme = isSystemInDarkTheme()
                ).copy(
                    title = topBarColors.title,
                    subTitle = topBarColors.subtitle,
                    barsBackground = topBarColors.background
                )
            ) {
                // Receives exactly the same arguments as the branch without an override, so the
                // two branches differ only in their colours.
                super.MessageListHeader(
                    modifier = modifier,
                    channel = channel,
                    currentUser = currentUser,
                    connectionState = connectionState,
                    typingUsers = typingUsers,
                    messageMode = messageMode,
                    onBackPressed = onBackPressed,
                    onHeaderTitleClick = onHeaderTitleClick,
                    onChannelAvatarClick = onChannelAvatarClick
                )
            }
        }
    }

    @Composable
    override fun RowScope.MessageListHeaderLeadingContent(
        onBackPressed: () -> Unit
    ) {
        val topBarColors = LocalTopBarColorsOverride.current
        // Without an override, the back button keeps its own default colours; with one, only the
        // icon content colour is taken from the override.
        if (topBarColors == null) {
            NavigationBackButton(onClick = onBackPressed)
        } else {
            NavigationBackButton(
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = topBarColors.content
                ),
                onClick = onBackPressed
            )
        }
    }

    @Composable
    override fun MessageReactionList(
        params: MessageReactionListParams
    ) {
        // Clipping comes before clickable so the ripple follows the 16dp rounded shape. Padding
        // comes after, so the 4dp and 2dp inner spacing is part of the tappable area. When
        // params.onClick is null, the empty Modifier leaves the reactions non-clickable.
        MessageReactions(
            reactions = params.reactions,
            modifier = params.modifier
                .clip(RoundedCornerShape(16.dp))
                .then(
                    params.onClick?.let { onClick ->
                        Modifier.clickable { onClick(params.message) }
                    } ?: Modifier
                )
                .padding(
                    horizontal = 4.dp,
                    vertical = 2.dp
                )
        )
    }

    @Composable
    override fun RowScope.MessageListHeaderCenterContent(
        modifier: Modifier,
        channel: Channel,
        currentUser: User?,
        connectionState: ConnectionState,
        typingUsers: List<User>,
        messageMode: MessageMode,
        onHeaderTitleClick: ((Channel) -> Unit)?
    ) {
        // The arguments are passed by position, so they rely on MessageTopBarCenterContent
        // declaring its parameters in this same order.
        MessageTopBarCenterContent(
            modifier,
            channel,
            currentUser,
            connectionState,
            typingUsers,
            messageMode,
            onHeaderTitleClick
        )
    }

    /**
     * Each row animates placement changes through animateItem. A pinned channel additionally gets
     * the theme's highlight background, drawn after the animation modifier.
     */
    @Composable
    override fun LazyItemScope.ChannelListItemContent(
        channelItem: ItemState.ChannelItemState,
        currentUser: User?,
        onChannelClick: (Channel) -> Unit,
        onChannelLongClick: (Channel) -> Unit
    ) = ChannelItem(
        channelItem = channelItem,
        currentUser = currentUser,
        onChannelClick = onChannelClick,
        onChannelLongClick = onChannelLongClick,
        modifier = Modifier.animateItem()
            .then(
                if (channelItem.channel.isPinned) Modifier.background(ChatTheme.colors.highlight)
                else Modifier
            )
    )

    @Composable
    override fun ChannelListEmptyContent(modifier: Modifier) {
        // fillMaxSize is appended to the caller's modifier, so the empty state takes all the space
        // the list would have used.
        ChatListEmptyContent(modifier.fillMaxSize())
    }

    @Composable
    override fun MessageFooterContent(messageItem: MessageItemState) {
        // The default Stream footer is drawn inside MessageFooterWrapper, which can add Vallelix
        // content around it.
        MessageFooterWrapper(messageItem) {
            @Suppress("Override")
            super.MessageFooterContent(
                messageItem = messageItem
            )
        }
    }

    @Composable
    override fun ChannelItemReadStatusIndicator(
        channel: Channel,
        message: Message,
        currentUser: User?,
        modifier: Modifier
    ) {
        // Uses the same colour helper as MessageFooterStatusIndicator, so the channel list and the
        // message footer show the read icon in the same brand colour.
        VallelixStreamChatTheme(
            colors = rememberColorsWithMessageReadStatusIconColor()
        ) {
            @Suppress("Override")
            super.ChannelItemReadStatusIndicator(
                channel = channel,
                message = message,
                currentUser = currentUser,
                modifier = modifier
            )
        }
    }

    /**
     * Maps the Vallelix colour scheme to StreamColors for the current light or dark system
     * setting, then returns a remembered copy with the read-status icon colour replaced.
     */
    @Composable
    private fun rememberColorsWithMessageReadStatusIconColor(): StreamColors {
        return rememberStreamColorsMapping(
            vallelixColorScheme = VallelixTheme.colorScheme,
            darkTheme = isSystemInDarkTheme()
        ).let {
            // The copy is recreated only when the brand colour key changes; only
            // messageReadStatusIconColor differs from the mapped Vallelix colours.
            remember(VallelixColor.colorsBrandPrimary500) {
                it.copy(
                    messageReadStatusIconColor = VallelixColor.colorsBrandPrimary500
                )
            }
        }
    }

    @Composable
    override fun ChannelFilesAttachmentsTopBar(
        listState: LazyListState,
        onNavigationIconClick: () -> Unit
    ) {
        // Replaces the library's files top bar with the app's TopAppBar, which shows only a
        // localised title and a navigation icon.
        TopAppBar(
            title = stringResource(id = R.string.stream_ui_channel_attachments_files_title),
            onNavigationIconClick = onNavigationIconClick
        )
    }

    @Composable
    override fun ChannelMediaAttachmentsTopBar(
        gridState: LazyGridState,
        onNavigationIconClick: () -> Unit
    ) {
        // Same replacement as the files screen, with the media attachments title.
        TopAppBar(
            title = stringResource(id = R.string.stream_ui_channel_info_option_media_attachments),
            onNavigationIconClick = onNavigationIconClick
        )
    }

    @Composable
    override fun DirectChannelInfoAvatarContainer(
        user: User
    ) {
        // The direct-chat info header is rendered entirely by the app's own avatar container.
        DirectChatInfoAvatarContainer(user)
    }

    @Composable
    override fun LazyItemScope.GroupChannelInfoMemberItem(
        user: User?,
        member: Member,
        isOwner: Boolean,
        onClick: (() -> Unit)?
    ) {
        // The user argument is passed on as currentUser, and animateItem gives member rows
        // placement animations inside the lazy list.
        GroupChatInfoMemberItem(
            modifier = Modifier.animateItem(),
            currentUser = user,
            member = member,
            isOwner = isOwner,
            onClick = onClick
        )
    }

    @Suppress("LongParameterList")
    @Composable
    override fun ChannelMenu(
        modifier: Modifier,
        selectedChannel: Channel,
        isMuted: Boolean,
        currentUser: User?,
        onChannelOptionClick: (ChannelAction) -> Unit,
        onDismiss: () -> Unit
    ) {
        // The library builds the default option list from the channel, its mute state and the
        // current user's own capabilities on that channel.
        val defaultChannelOptions = buildDefaultChannelOptionsState(selectedChannel, isMuted, selectedChannel.ownCapabilities)

        // The labels are resolved here because stringResource is a composable call and cannot run
        // inside remember's calculation block below.
        val muteConversationLabel = stringResource(R.string.stream_ui_channel_info_option_mute_conversation)
        val muteGroupLabel = stringResource(R.string.stream_ui_channel_info_option_mute_group)
        val unmuteConversationLabel = stringResource(R.string.UNMUTE_CONVERSATION)
        val unmuteGroupLabel = stringResource(R.string.UNMUTE_GROUP)
        val leaveConversationLabel = stringResource(R.string.stream_ui_channel_info_option_leave_conversation)
        val leaveGroupLabel = stringResource(R.string.stream_compose_selected_channel_menu_leave_group)
        val deleteConversationLabel = stringResource(R.string.stream_compose_selected_channel_menu_delete_conversation)
        val deleteGroupLabel = stringResource(R.string.stream_ui_channel_info_option_delete_group)
        val pinConversationLabel = stringResource(R.string.PIN_CONVERSATION)
        val unpinConversationLabel = stringResource(R.string.UNPIN_CONVERSATION)
        val pinGroupLabel = stringResource(R.string.PIN_GROUP)
        val unpinGroupLabel = stringResource(R.string.UNPIN_GROUP)

        // The list is recomputed only when defaultChannelOptions changes; the labels and
        // currentUser are not keys of this remember.
        val updatedChannelOptions = remember(defaultChannelOptions) {
            defaultChannelOptions.map { defaultChannelOption ->
                val isOneToOne = defaultChannelOption.action.channel.isOneToOne(currentUser)
                val label = when (defaultChannelOption.action) {
                    is MuteChannel -> if (isOneToOne) muteConversationLabel else muteGroupLabel
                    is UnmuteChannel -> if (isOneToOne) unmuteConversationLabel else unmuteGroupLabel
                    is LeaveGroup -> if (isOneToOne) leaveConversationLabel else leaveGroupLabel
                    is DeleteConversation -> if (isOneToOne) deleteConversationLabel else deleteGroupLabel
                    is PinChannel -> if (isOneToOne) pinConversationLabel else pinGroupLabel
                    is UnpinChannel -> if (isOneToOne) unpinConversationLabel else unpinGroupLabel
                    else -> null
                }
                // Options with one of the six recognised actions are rebuilt with the same title
                // colour, icon, icon colour and action, so only the title text changes. Any other
                // action keeps its default option unchanged.
                label?.let {
                    ChannelOptionState(
                        it,
                        defaultChannelOption.titleColor,
                        defaultChannelOption.iconPainter,
                        defaultChannelOption.iconColor,
                        defaultChannelOption.action
                    )
                } ?: defaultChannelOption
            }
        }

        // The library menu is reused as-is, receiving the relabelled options in place of its own
        // list.
        SelectedChannelMenu(
            channel = selectedChannel,
            isMuted = isMuted,
            currentUser = currentUser,
            onChannelOptionClick = onChannelOptionClick,
            onDismiss = onDismiss,
            modifier = modifier,
            channelOptions = updatedChannelOptions
        )
    }

    @Composable
    override fun RowScope.MessageComposerMentionSuggestionItemCenterContent(user: User) {
        // An empty display name falls back to the user id. The weight makes the text take the
        // row's remaining width, and longer names are cut to one line with an ellipsis.
        Text(
            text = user.name.ifEmpty { user.id },
            modifier = Modifier.weight(1f),
            style = ChatTheme.typography.bodyBold,
            color = ChatTheme.colors.textHighEmphasis,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
