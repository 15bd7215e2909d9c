/*
 * Shows the pinned messages of one chat channel in a themed scaffold with a top app bar. A view
 * model built from the channel id feeds the library's pinned message list. All navigation leaves
 * through the onNavigateTo callback: the back icon sends CloseScreen, and tapping a message opens
 * the chat at that message.
 */
package com.vallelix.feature.stream.chat.ui.pinned

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import com.vallelix.composable.StatusBarHandler
import com.vallelix.feature.components.TopAppBar
import com.vallelix.feature.stream.chat.ui.theme.VallelixStreamChatTheme
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateToStreamChat

import io.getstream.chat.android.compose.ui.pinned.PinnedMessageList
import io.getstream.chat.android.compose.viewmodel.pinned.PinnedMessageListViewModel
import io.getstream.chat.android.compose.viewmodel.pinned.PinnedMessageListViewModelFactory
import io.getstream.chat.android.models.Message

import nl.vallelix.g4sforyou.R

@Composable
fun PinnedMessagesScreen(modifier: Modifier = Modifier, channelId: String, onNavigateTo: (Any) -> Unit) {
    // Remembered per channelId so recomposition reuses one factory instead of building a new one
    // on each pass.
    val pinnedMessageListViewModelFactory = remember(channelId) {
        PinnedMessageListViewModelFactory(channelId)
    }

    // Scoped to the current ViewModelStoreOwner, so list state outlives recomposition; the factory
    // is used only when no instance exists yet.
    val pinnedMessageListViewModel = viewModel<PinnedMessageListViewModel>(
        factory = pinnedMessageListViewModelFactory,
    )

    VallelixStreamChatTheme {
        StatusBarHandler()

        Scaffold(
            modifier = modifier,
            topBar = {
                TopAppBar(
                    title = stringResource(R.string.stream_ui_channel_info_option_pinned_messages),
                    onNavigationIconClick = remember(onNavigateTo) {
                        {
                            // The back icon only emits CloseScreen; the actual closing is left to
                            // whoever handles onNavigateTo.
                            onNavigateTo(CloseScreen)
                        }
                    },
                )
            },
        ) { padding ->
            PinnedMessageList(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
                viewModel = pinnedMessageListViewModel,
                onMessageClick = remember(onNavigateTo) {
                    { message ->
                        openMessage(message, onNavigateTo)
                    }
                },
            )
        }
    }
}

/**
 * Builds the destination from the tapped message itself: its cid, its id, and its parentId, which
 * is null for messages outside a thread.
 */
private fun openMessage(message: Message, onNavigateTo: (Any) -> Unit) {
    onNavigateTo(
        NavigateToStreamChat(
            channelId = message.cid,
            messageId = message.id,
            parentMessageId = message.parentId,
        ),
    )
}
