/*
 * Shows the image and video attachments of one chat channel using the Stream media attachments
 * screen, inside the app theme and with a snackbar for errors. One factory, built from the channel
 * id and the two media types, serves both the view model read here and the screen itself.
 * Load-more errors from the view model's events and video display errors from the screen's
 * callback both set one shared snackbar state. An effect keyed on that state hides any visible
 * snackbar three seconds after it appears. The back action sends CloseScreen through onNavigateTo.
 */
package com.vallelix.feature.stream.chat.ui.media

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.vallelix.composable.StatusBarHandler
import com.vallelix.feature.stream.chat.ui.theme.VallelixStreamChatTheme
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigationCommand
import com.vallelix.util.UiSize

import io.getstream.chat.android.compose.ui.channel.attachments.ChannelMediaAttachmentsScreen
import io.getstream.chat.android.compose.ui.util.adaptivelayout.AdaptiveLayoutInfo
import io.getstream.chat.android.compose.viewmodel.channel.ChannelAttachmentsViewModel
import io.getstream.chat.android.compose.viewmodel.channel.ChannelAttachmentsViewModelFactory
import io.getstream.chat.android.ui.common.feature.channel.attachments.ChannelAttachmentsViewEvent

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

import nl.vallelix.g4sforyou.R

@Composable
fun MediaAttachmentsScreen(modifier: Modifier = Modifier, channelId: String, onNavigateTo: (NavigationCommand) -> Unit) {
    var snackbarState by remember { mutableStateOf(SnackbarState()) }

    // stringResource can only be called during composition, so both texts are read here and
    // captured by the local functions, which run later from non-composable lambdas.
    val loadingMoreErrorText = stringResource(id = R.string.channel_attachments_media_loading_more_error)
    fun showLoadingMoreError() {
        snackbarState = SnackbarState(isVisible = true, data = SnackbarData(message = loadingMoreErrorText))
    }

    val videoDisplayErrorText = stringResource(id = R.string.stream_ui_message_list_video_display_error)
    fun showVideoDisplayError() {
        snackbarState = SnackbarState(isVisible = true, data = SnackbarData(message = videoDisplayErrorText))
    }

    val factory = ChannelAttachmentsViewModelFactory(
        cid = channelId,
        supportedTypes = listOf("image", "video")
    )
    val viewModel = viewModel<ChannelAttachmentsViewModel>(factory = factory)

    // Hide a visible snackbar again after a short delay
    LaunchedEffect(snackbarState) {
        if (snackbarState.isVisible) {
            delay(3000)
            // copy keeps the message data and changes only visibility.
            snackbarState = snackbarState.copy(isVisible = false)
        }
    }

    // Collects for as long as this view model stays in composition. The when handles only
    // LoadMoreError, so other event types are ignored.
    LaunchedEffect(viewModel) {
        viewModel.events.collectLatest {
            when (it) {
                is ChannelAttachmentsViewEvent.LoadMoreError -> showLoadingMoreError()
            }
        }
    }

    VallelixStreamChatTheme {
        StatusBarHandler()
        Box(
            modifier = modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            ChannelMediaAttachmentsScreen(
                factory = factory,
                modifier = modifier,
                columnCount = if (AdaptiveLayoutInfo.singlePaneWindow()) null else 4,
                onBackPressed = {
                    onNavigateTo(CloseScreen)
                },
                onVideoDisplayError = {
                    showVideoDisplayError()
                }
            )

            // Declared after the attachments screen so the Box draws it on top.
            Snackbar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = -UiSize.snackbarYOffset),
                state = snackbarState
            )
        }
    }
}
