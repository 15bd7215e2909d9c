/*
 * Shows a chat message screen, either for a given channel id or for a channel built from a list of
 * users. ChatThreadScreen picks the path. With a channelId it normalizes the id and renders
 * SetupContent at once. With users it starts ChatThreadViewModel, shows a spinner or an error
 * dialog, and renders SetupContent once state.channelCid yields an id. SetupContent builds the
 * Stream messages factory, overrides the top bar colors and hosts MessagesScreen under a status
 * bar strip. Navigation from state, clicks and back presses all leaves through onNavigateTo.
 */
package com.vallelix.feature.stream.chat.ui.thread

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.vallelix.composable.ExecuteOnFirstLoad
import com.vallelix.composable.StatusBarHandler
import com.vallelix.composable.dialog.BasicAlertDialog
import com.vallelix.feature.stream.chat.ui.theme.VallelixStreamChatTheme
import com.vallelix.feature.stream.chat.utils.compositionlocal.LocalTopBarColorsOverride
import com.vallelix.feature.stream.chat.utils.compositionlocal.TopBarColorsOverride
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToStreamDirectChannelInfo
import com.vallelix.ui.navigation.NavigateToStreamGroupChannelInfo
import com.vallelix.util.ColorUtil
import com.vallelix.util.compositionlocal.LocalChatClientProvider
import io.getstream.chat.android.compose.ui.messages.MessagesScreen
import io.getstream.chat.android.compose.ui.util.isOneToOne
import io.getstream.chat.android.compose.viewmodel.messages.MessageListViewModel
import io.getstream.chat.android.compose.viewmodel.messages.MessagesViewModelFactory
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ReactionSortingByLastReactionAt
import io.getstream.chat.android.ui.common.state.messages.list.DeletedMessageVisibility
import nl.vallelix.g4sforyou.R

/**
 * channelId wins over users when both are given; when both are null the when matches no branch and
 * nothing is drawn.
 */
@Composable
fun ChatThreadScreen(
    channelId: String? = null,
    users: List<String>? = null,
    isGroupChat: Boolean = false,
    messageId: String? = null,
    parentMessageId: String? = null,
    onNavigateTo: (NavigateTo) -> Unit = {}
) {
    val viewModel = hiltViewModel<ChatThreadViewModel>()
    val state by viewModel.observeUiState()

    when {
        channelId != null -> {
            // Normalized only when channelId changes, so recompositions reuse the same string.
            val normalizedId = remember(channelId) { normalizeChannelId(channelId) }
            // Remembered per view model, so SetupContent receives the same lambda instance across
            // recompositions.
            val onLinkClick = remember(viewModel) { { url: String -> viewModel.handleMessageLinkClick(url) } }
            SetupContent(
                state = state,
                channelId = normalizedId,
                messageId = messageId,
                parentMessageId = parentMessageId,
                onMessageLinkClick = onLinkClick,
                onNavigateTo = onNavigateTo
            )
        }

        users != null -> {
            // The key sorts the user ids, so ["b","a"] and ["a","b"] with the same group flag give
            // an equal key for ExecuteOnFirstLoad.
            val uiKey = remember(users, isGroupChat) { users.toList().sorted() to isGroupChat }
            ExecuteOnFirstLoad(uiKey) {
                viewModel.init(users, isGroupChat)
            }

            var dialogErrorMessage by rememberSaveable { mutableStateOf<String?>(null) }
            val fallbackErrorMessage = stringResource(R.string.ERROR_SUBTITLE)
            // The effect reruns whenever state.onError changes. A non-null error fills the dialog
            // with its message, or with the ERROR_SUBTITLE text when that message is null.
            // rememberSaveable keeps the message across saved-state restore.
            LaunchedEffect(state.onError) { state.onError.get(state)?.let { dialogErrorMessage = it.message ?: fallbackErrorMessage } }

            var createdChannelId by rememberSaveable { mutableStateOf<String?>(null) }
            // Once a cid arrives it is kept in saveable state. Later null values leave it
            // unchanged, so the screen stays on the chat content.
            LaunchedEffect(state.channelCid) { state.channelCid.get(state)?.let { createdChannelId = it } }

            if (createdChannelId != null) {
                val onLinkClick = remember(viewModel) { { url: String -> viewModel.handleMessageLinkClick(url) } }

                // A newly created channel opens without a target message or thread.
                SetupContent(
                    state = state,
                    channelId = createdChannelId!!,
                    messageId = null,
                    parentMessageId = null,
                    onMessageLinkClick = onLinkClick,
                    onNavigateTo = onNavigateTo
                )
            } else {
                // The spinner takes priority. The error dialog can only appear once loading has
                // finished and no channel id exists.
                if (state.isLoading) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = VallelixTheme.colorScheme.bgBrandPrimarySolid
                        )
                    }
                } else {
                    if (dialogErrorMessage != null) {
                        val close = remember(dialogErrorMessage, onNavigateTo) {
                            {
                                // The message is cleared before closing so the dialog does not
                                // show again if this screen recomposes.
                                dialogErrorMessage = null
                                onNavigateTo(CloseScreen)
                            }
                        }
                        BasicAlertDialog(
                            title = stringResource(R.string.ERROR_TITLE),
                            body = dialogErrorMessage ?: stringResource(R.string.ERROR_SUBTITLE),
                            confirmButtonText = stringResource(R.string.BACK),
                            confirmButtonColor = VallelixTheme.colorScheme.textPrimary,
                            onConfirm = close
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun SetupContent(
    state: ChatThreadState,
    channelId: String,
    messageId: String? = null,
    parentMessageId: String? = null,
    onMessageLinkClick: (String) -> Unit,
    onNavigateTo: (NavigateTo) -> Unit
) {
    // Requires a chat client supplied through LocalChatClientProvider; the !! throws if none is
    // provided.
    val client = LocalChatClientProvider.current!!
    val context = LocalContext.current
    // Remembered without keys, so the lambda keeps the client and onNavigateTo from the first
    // composition.
    val onChannelClick = remember {
        { channel: Channel ->
            val target = if (channel.isOneToOne(client.getCurrentUser())) {
                NavigateToStreamDirectChannelInfo(channel.cid)
            } else {
                NavigateToStreamGroupChannelInfo(channel.cid)
            }
            onNavigateTo(target)
        }
    }

    val close = remember(onNavigateTo) { { onNavigateTo(CloseScreen) } }
    // Routes the system back gesture to the same CloseScreen request used by the header back
    // button.
    BackHandler { close() }

    // Rebuilt only when one of the three ids changes. Deleted messages stay visible,
    // auto-translation is off, and composer link previews and drafts are on.
    val factory = remember(channelId, messageId, parentMessageId) {
        MessagesViewModelFactory(
            context = context,
            channelId = channelId,
            deletedMessageVisibility = DeletedMessageVisibility.ALWAYS_VISIBLE,
            messageId = messageId,
            parentMessageId = parentMessageId,
            autoTranslationEnabled = false,
            isComposerLinkPreviewEnabled = true,
            isComposerDraftMessageEnabled = true
        )
    }

    // Forwards each navigation request exposed by the view model state to the caller.
    LaunchedEffect(state.navigateTo) { state.navigateTo.get(state)?.let { onNavigateTo(it) } }

    val streamContainer = VallelixTheme.colorScheme.bgBrandSecondarySolid
    // The foreground color is derived from the brand background's ARGB value and recomputed only
    // when that background changes. The same color is used for title, subtitle and content.
    val topBarTextColor = remember(streamContainer) {
        Color(ColorUtil.getForegroundForColor(streamContainer.toArgb()))
    }

    // Top bar composables inside this block read these colors through LocalTopBarColorsOverride
    // instead of their defaults.
    CompositionLocalProvider(value = LocalTopBarColorsOverride provides TopBarColorsOverride(
        background = streamContainer,
        title = topBarTextColor,
        subtitle = topBarTextColor,
        content = topBarTextColor
    )) {
        StatusBarHandler()
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            StatusBar()

            VallelixStreamChatTheme {
                // Built from the same factory that MessagesScreen receives, so the avatar click
                // can read listViewModel.channel.
                val listViewModel = viewModel<MessageListViewModel>(factory = factory)
                // Header clicks pass their channel straight to onChannelClick, while avatar clicks
                // read the channel from listViewModel. Link clicks drop the first callback
                // argument and forward only the url.
                MessagesScreen(
                    viewModelFactory = factory,
                    reactionSorting = ReactionSortingByLastReactionAt,
                    onBackPressed = remember(onNavigateTo) { { onNavigateTo(CloseScreen) } },
                    onHeaderActionClick = onChannelClick,
                    onChannelAvatarClick = remember(onChannelClick, listViewModel) {
                        { onChannelClick(listViewModel.channel) }
                    },
                    onMessageLinkClick = remember(onMessageLinkClick) { { _, url -> onMessageLinkClick(url) } }
                )
            }
        }
    }
}

@Composable
private fun StatusBar() {
    // Height follows the status bar inset, and the fill uses the same brand color as the top bar,
    // so the area behind the system status bar matches it.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsTopHeight(WindowInsets.statusBars)
            .background(color = VallelixTheme.colorScheme.bgBrandSecondarySolid)
    )
}

// dms and group chats cids are prefixed by 'messaging:'. Add it if it's missing
private fun normalizeChannelId(id: String): String = id.takeIf {
    // Ids that already start with "bot:" are also left as they are. Examples: "123" becomes
    // "messaging:123", while "bot:7" and "messaging:abc" are unchanged.
    id.startsWith("messaging:") || id.startsWith("bot:")
} ?: "messaging:$id"
