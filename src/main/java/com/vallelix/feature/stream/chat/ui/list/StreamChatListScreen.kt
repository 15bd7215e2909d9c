/*
 * Renders the chat tab: a top bar, then either the channel list or a placeholder chosen by the
 * chat client's initialization state, with an error snackbar drawn over both. StreamChatListScreen
 * reads the chat client and app config from composition locals and takes an activity-scoped
 * MainViewModel for error and connection-failure state. It turns every click into a NavigateTo
 * value handed to onNavigateTo. Users chosen on another screen arrive through the back-stack
 * entry's saved state and become a thread navigation. ChannelsScreen builds a ChannelListViewModel
 * from createChannelsViewModelFactory and drives search, the long-press channel menu and the leave
 * or delete dialogs from that view model's selection and active action.
 */
package com.vallelix.feature.stream.chat.ui.list

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.vallelix.composable.StatusBarHandler
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.feature.main.MainTopBar
import com.vallelix.feature.main.MainViewModel
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.feature.stream.chat.ui.UserSelected
import com.vallelix.feature.stream.chat.ui.composable.ChatListEmptyContent
import com.vallelix.feature.stream.chat.ui.theme.VallelixStreamChatTheme
import com.vallelix.ui.composable.snackbar.SnackbarAction
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.Feed
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToStreamChat
import com.vallelix.ui.navigation.NavigateToStreamChatThreadByUsers
import com.vallelix.ui.navigation.NavigateToStreamChatUserSelection
import com.vallelix.ui.navigation.NavigateToStreamDirectChannelInfo
import com.vallelix.ui.navigation.NavigateToStreamGroupChannelInfo
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.compositionlocal.LocalChatClientProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.compose.state.channels.list.SearchQuery
import io.getstream.chat.android.compose.ui.channels.list.ChannelList
import io.getstream.chat.android.compose.ui.components.SimpleDialog
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.isOneToOne
import io.getstream.chat.android.compose.viewmodel.channels.ChannelListViewModel
import io.getstream.chat.android.compose.viewmodel.channels.ChannelViewModelFactory
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Filters
import io.getstream.chat.android.models.InitializationState
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.chat.android.ui.common.state.channels.actions.ArchiveChannel
import io.getstream.chat.android.ui.common.state.channels.actions.DeleteConversation
import io.getstream.chat.android.ui.common.state.channels.actions.LeaveGroup
import io.getstream.chat.android.ui.common.state.channels.actions.MuteChannel
import io.getstream.chat.android.ui.common.state.channels.actions.PinChannel
import io.getstream.chat.android.ui.common.state.channels.actions.UnarchiveChannel
import io.getstream.chat.android.ui.common.state.channels.actions.UnmuteChannel
import io.getstream.chat.android.ui.common.state.channels.actions.UnpinChannel
import io.getstream.chat.android.ui.common.state.channels.actions.ViewInfo
import kotlinx.coroutines.delay
import nl.vallelix.g4sforyou.R

@Composable
fun StreamChatListScreen(
    modifier: Modifier = Modifier,
    rootNavController: RootNavController,
    onNavigateTo: (NavigateTo) -> Unit = {},
) {
    // A chat client must be provided through LocalChatClientProvider; composing this screen
    // without one throws at the non-null assertion.
    val chatClient = LocalChatClientProvider.current!!
    val appConfig = LocalAppConfig.current
    val isProfileRedesignEnabled by appConfig.isProfileRedesignEnabled().collectAsState(false)

    val connectionState by chatClient.clientState.initializationState.collectAsState()

    // The hosting activity must be a ViewModelStoreOwner, or the cast throws; scoping to the
    // activity returns the same MainViewModel instance to every caller using that owner, not one
    // per navigation entry.
    val viewModel: MainViewModel = hiltViewModel(viewModelStoreOwner = LocalActivity.current as ViewModelStoreOwner)
    val mainState by viewModel.observeUiState()

    val snackbarState = remember { mutableStateOf(SnackbarState()) }

    // Show each pending snackbar for three seconds, then hide it again.
    LaunchedEffect(mainState.errorSnackbar) {
        // Only a non-null result starts the timer; because the effect is keyed on errorSnackbar, a
        // new value cancels a running three-second delay and starts over with the new content.
        mainState.errorSnackbar.get(mainState)?.let { content ->
            snackbarState.value = SnackbarState(true, content)
            delay(3000L)
            snackbarState.value = SnackbarState(false, content)
        }
    }

    // Recomputed whenever the controller's current back-stack entry changes, so the effect below
    // runs again for each new entry; the assertion requires that an entry exists while this screen
    // is composed.
    val entry = remember(rootNavController.controller.currentBackStackEntry) {
        rootNavController.controller.currentBackStackEntry!!
    }

    // Users picked on the selection screen come back through the saved state; open their thread once.
    LaunchedEffect(entry) {
        entry.savedStateHandle.get<UserSelected>("selected_users")?.let {
            // The key is removed before navigating, so if the effect runs again for the same entry
            // it finds nothing and does not open a second thread.
            entry.savedStateHandle.remove<UserSelected>("selected_users")

            onNavigateTo(
                NavigateToStreamChatThreadByUsers(users = it.users.toList(), isGroupChat = it.isGroupChat),
            )
        }
    }

    VallelixStreamChatTheme {
        StatusBarHandler()

        Column(
            modifier = modifier
                .fillMaxSize()
                .background(VallelixTheme.colorScheme.bgPrimaryAlt),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            MainTopBar(
                route = MainRoute.Chat,
                onAvatarClick = { onNavigateTo(NavigateToUser(it, isProfileRedesignEnabled)) },
                onComposeClick = { onNavigateTo(NavigateToStreamChatUserSelection) },
            )

            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Only COMPLETE shows the channel list; every other initialization state shows the
                // placeholder, which offers Retry only when streamUserConnectionFailed is true.
                when (connectionState) {
                    InitializationState.COMPLETE -> {
                        ChannelsScreen(
                            client = chatClient,
                            searchMode = SearchMode.Messages,
                            onChannelClick = { channel -> onNavigateTo(NavigateToStreamChat(channel.cid)) },
                            onMessageClick = { message ->
                                onNavigateTo(
                                    NavigateToStreamChat(
                                        channelId = message.cid,
                                        messageId = message.id,
                                        parentMessageId = message.parentId,
                                    ),
                                )
                            },
                            onChannelInfoClick = { channel ->
                                val route = if (channel.isOneToOne(chatClient.currentUser)) {
                                    // One-to-one is judged against the currently connected user;
                                    // every channel that is not one-to-one, including groups,
                                    // opens the group info route.
                                    NavigateToStreamDirectChannelInfo(channel.cid)
                                } else {
                                    NavigateToStreamGroupChannelInfo(channel.cid)
                                }

                                onNavigateTo(route)
                            },
                            onNavigateTo = onNavigateTo,
                        )
                    }

                    else -> {
                        // Keyed on the view model so the same lambda instance is passed on each
                        // recomposition instead of a new one every time.
                        val retry = remember(viewModel) {
                            { viewModel.retryStreamConnection() }
                        }

                        ChatPlaceholderContainer(mainState.streamUserConnectionFailed, retry)
                    }
                }

                // Declared after the content inside the Box, so it is drawn on top of the list or
                // placeholder, pinned to the bottom edge.
                Snackbar(
                    state = snackbarState.value,
                    modifier = Modifier.align(Alignment.BottomCenter),
                )
            }
        }
    }
}

/**
 * Channel list with optional search, a long-press action menu and confirmation dialogs, all driven
 * by one ChannelListViewModel; key selects which view model instance is used, and a null key uses
 * the default one, while SearchMode.None hides the search field.
 */
@Composable
private fun ChannelsScreen(
    client: ChatClient,
    key: String? = null,
    searchMode: SearchMode = SearchMode.None,
    onChannelClick: (Channel) -> Unit = {},
    onMessageClick: (Message) -> Unit = {},
    onChannelInfoClick: (Channel) -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {},
) {
    // The factory is rebuilt only when the client changes; the view model call below uses it only
    // when no instance for this key exists yet.
    val chatFilter = remember(client) { createChannelsViewModelFactory(client) }
    val viewModel: ChannelListViewModel = viewModel(key = key, factory = chatFilter)
    // Kept as a State rather than its value, so the back handler reads the selection at the moment
    // Back is pressed.
    val selectedChannel = viewModel.selectedChannel
    val user by viewModel.user.collectAsState()

    // Back first closes the channel menu, otherwise leaves for the feed.
    BackHandler(enabled = true) {
        if (selectedChannel.value != null) {
            viewModel.selectChannel(null)
        } else {
            onNavigateTo(Feed)
        }
    }

    // Saved across configuration changes and seeded from the view model's query, so a retained
    // view model and the text field start out showing the same search.
    var currentSearchText by rememberSaveable { mutableStateOf(viewModel.searchQuery.query) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag("Stream_ChannelsScreen"),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ChatTheme.colors.appBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (searchMode != SearchMode.None) {
                // Arguments are positional: modifier, current text, an empty callback that does
                // nothing, then the change handler that updates both the field and the query.
                ChatTheme.componentFactory.ChannelListSearchInput(
                    Modifier
                        .testTag("Stream_SearchInput")
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                        .fillMaxWidth(),
                    currentSearchText,
                    {},
                    { newQuery ->
                        currentSearchText = newQuery

                        // The text is stored before the query is set, so the field shows what was
                        // typed even when it maps to an empty query. For example, "  " gives
                        // SearchQuery.Empty, while "hello" in Messages mode gives
                        // SearchQuery.Messages("hello").
                        viewModel.setSearchQuery(
                            when {
                                newQuery.isBlank() -> SearchQuery.Empty
                                searchMode == SearchMode.Messages -> SearchQuery.Messages(newQuery)
                                searchMode == SearchMode.Channels -> SearchQuery.Channels(newQuery)
                                else -> SearchQuery.Empty
                            },
                        )
                    },
                )
            }
            // A long click selects the channel, and that selection is what makes the menu below
            // appear; a normal click only calls onChannelClick.
            ChannelList(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                onChannelClick = onChannelClick,
                onChannelLongClick = { channel -> viewModel.selectChannel(channel) },
                onMessageClick = onMessageClick,
            )
        }

        // With no selection a default Channel() is used, and the menu is visible only while that
        // channel's cid is non-empty.
        val channel = selectedChannel.value ?: Channel()
        // The exit fade and the menu's exit slide both last 150 ms so they finish together; entry
        // uses the default tween duration.
        AnimatedVisibility(
            visible = channel.cid.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut(animationSpec = tween(150)),
        ) {
            ChatTheme.componentFactory.ChannelMenu(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(), initialOffsetY = { it }),
                        exit = slideOutVertically(animationSpec = tween(150), targetOffsetY = { it }),
                    ),
                channel = channel,
                currentUser = user,
                isMuted = viewModel.isChannelMuted(channel.cid),
                onActionSelected = {
                    when (it) {
                        is ViewInfo -> {
                            // The menu is dismissed before the info callback runs, so it is
                            // already closing when the screen navigates away.
                            viewModel.dismissChannelAction()
                            onChannelInfoClick(it.channel)
                        }

                        is MuteChannel -> viewModel.muteChannel(it.channel)
                        is UnmuteChannel -> viewModel.unmuteChannel(it.channel)
                        is PinChannel -> viewModel.pinChannel(it.channel)
                        is UnpinChannel -> viewModel.unpinChannel(it.channel)
                        is ArchiveChannel -> viewModel.archiveChannel(it.channel)
                        is UnarchiveChannel -> viewModel.unarchiveChannel(it.channel)
                        else -> viewModel.performChannelAction(it)
                    }
                },
                onDismiss = { viewModel.dismissChannelAction() },
            )
        }

        // Actions not matched above, including LeaveGroup and DeleteConversation, go to
        // performChannelAction; a dialog appears here only while activeChannelAction holds one of
        // those two. Confirming calls leaveGroup or deleteConversation, and cancelling dismisses
        // the action. The channel name in the message is formatted for the current user.
        when (val action = viewModel.activeChannelAction) {
            is LeaveGroup -> SimpleDialog(
                modifier = Modifier.padding(16.dp),
                title = stringResource(id = R.string.stream_compose_selected_channel_menu_leave_group_confirmation_title),
                message = stringResource(
                    id = R.string.stream_compose_selected_channel_menu_leave_group_confirmation_message,
                    ChatTheme.channelNameFormatter.formatChannelName(action.channel, user),
                ),
                onPositiveAction = { viewModel.leaveGroup(action.channel) },
                onNegativeAction = { viewModel.dismissChannelAction() },
            )

            is DeleteConversation -> SimpleDialog(
                modifier = Modifier.padding(16.dp),
                title = stringResource(id = R.string.stream_compose_selected_channel_menu_delete_conversation_confirmation_title),
                message = stringResource(
                    id = R.string.stream_compose_selected_channel_menu_delete_conversation_confirmation_message,
                    ChatTheme.channelNameFormatter.formatChannelName(action.channel, user),
                ),
                onPositiveAction = { viewModel.deleteConversation(action.channel) },
                onNegativeAction = { viewModel.dismissChannelAction() },
            )

            else -> {}
        }
    }
}

/**
 * Shown while the chat client is not fully initialized: centered empty-list content, plus a fixed
 * error snackbar with a Retry action when showConnectionError is true.
 */
@Composable
private fun ChatPlaceholderContainer(
    showConnectionError: Boolean,
    onRetry: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        ChatListEmptyContent()

        if (showConnectionError) {
            // This snackbar is built with isVisible set to true on every composition, so it stays
            // on screen for as long as showConnectionError is true, with no timer.
            Snackbar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(VallelixTheme.spacing.spacingLg),
                state = SnackbarState(
                    isVisible = true,
                    data = SnackbarData(
                        iconRes = R.drawable.ic_exclamation_outline_default,
                        message = stringResource(id = R.string.UNABLE_TO_CONNECT_TO_CHAT),
                    ),
                    action = SnackbarAction(
                        label = stringResource(R.string.RETRY_BUTTON_TITLE),
                        onClick = onRetry,
                    ),
                ),
            )
        }
    }
}

/**
 * Channels are sorted by pin time, newest first, then by last message time, then by last update,
 * and only channels of type messaging or bot are listed. For example, two channels that are not
 * pinned are ordered by whichever received a message more recently. Draft messages are enabled for
 * the view models this factory creates.
 */
private fun createChannelsViewModelFactory(chatClient: ChatClient) =
    ChannelViewModelFactory(
        chatClient,
        QuerySortByField
            .descByName("pinned_at")
            .desc("last_message_at")
            .desc("last_updated"),
        Filters.or(
            Filters.eq("type", "messaging"),
            Filters.eq("type", "bot"),
        ),
        isDraftMessageEnabled = true,
    )
