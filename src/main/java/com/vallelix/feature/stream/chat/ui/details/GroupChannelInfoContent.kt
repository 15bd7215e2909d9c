/*
 * Wraps the group channel info box in a CompoundComponentFactory, so the SDK components inside it
 * come from a GroupChannelInfoComponentFactory that receives the current ChatComponentFactory.
 * Every other argument passes straight through unchanged.
 */
package com.vallelix.feature.stream.chat.ui.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.vallelix.ui.composable.snackbar.SnackbarState

import io.getstream.chat.android.compose.ui.theme.ChatComponentFactory
import io.getstream.chat.android.compose.ui.theme.CompoundComponentFactory
import io.getstream.chat.android.compose.viewmodel.channel.ChannelInfoViewModelFactory

@Composable
internal fun GroupChannelInfoContent(
    modifier: Modifier,
    viewModelFactory: ChannelInfoViewModelFactory,
    onNavigateTo: (Destination) -> Unit,
    chatDetailsViewModel: ChatDetailsViewModel,
    channelId: String,
    snackbarState: SnackbarState,
) {
    // The factory lambda is remembered with no keys, so one instance lasts for the life of this
    // composition and is not rebuilt on recomposition.
    CompoundComponentFactory(
        factory = remember {
            { currentFactory: ChatComponentFactory -> GroupChannelInfoComponentFactory(currentFactory) }
        },
    ) {
        GroupChannelInfoBoxContent(
            modifier = modifier,
            viewModelFactory = viewModelFactory,
            onNavigateTo = onNavigateTo,
            chatDetailsViewModel = chatDetailsViewModel,
            channelId = channelId,
            snackbarState = snackbarState,
        )
    }
}
