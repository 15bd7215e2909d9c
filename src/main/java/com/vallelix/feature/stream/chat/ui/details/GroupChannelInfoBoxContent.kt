/*
 * Shows the chat SDK's group channel info screen filling a centred box, with a snackbar laid over
 * it near the bottom. The screen's close icon sends CloseScreen through onNavigateTo. Its
 * add-members action asks chatDetailsViewModel to open add members for channelId.
 */
package com.vallelix.feature.stream.chat.ui.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.util.UiSize

import io.getstream.chat.android.compose.ui.channel.info.GroupChannelInfoScreen
import io.getstream.chat.android.compose.viewmodel.channel.ChannelInfoViewModelFactory

@Composable
internal fun GroupChannelInfoBoxContent(
    modifier: Modifier,
    viewModelFactory: ChannelInfoViewModelFactory,
    onNavigateTo: (Destination) -> Unit,
    chatDetailsViewModel: ChatDetailsViewModel,
    channelId: String,
    snackbarState: SnackbarState,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Both callbacks are remembered and keyed on the values they capture, so recomposition
        // keeps the same lambda until onNavigateTo, chatDetailsViewModel or channelId changes.
        GroupChannelInfoScreen(
            viewModelFactory = viewModelFactory,
            modifier = modifier.statusBarsPadding(),
            onNavigationIconClick = remember(onNavigateTo) { { onNavigateTo(CloseScreen) } },
            onAddMembersClick = remember(chatDetailsViewModel, channelId) {
                { chatDetailsViewModel.openAddMembers(channelId) }
            },
        )

        // The snackbar comes after the screen in the Box, so it draws on top of it. It sits
        // bottom-centre, raised by UiSize.snackbarYOffset through a negative y offset.
        Snackbar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = -UiSize.snackbarYOffset),
            state = snackbarState,
        )
    }
}
