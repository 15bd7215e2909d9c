/*
 * Shows a channel's file attachments with the Stream Chat Compose screen and reports failures to
 * load more files in the app's own snackbar. One effect collects ViewModel events and turns a
 * LoadMoreError into a visible snackbar state. A second effect, keyed on that state, hides it
 * again. Back presses reach the caller as CloseScreen.
 */
package com.vallelix.feature.stream.chat.ui.media

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import com.vallelix.composable.StatusBarHandler
import com.vallelix.feature.stream.chat.ui.theme.VallelixStreamChatTheme
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.util.UiSize

import io.getstream.chat.android.compose.ui.channel.attachments.ChannelFilesAttachmentsScreen
import io.getstream.chat.android.compose.viewmodel.channel.ChannelAttachmentsViewModel
import io.getstream.chat.android.compose.viewmodel.channel.ChannelAttachmentsViewModelFactory
import io.getstream.chat.android.ui.common.feature.channel.attachments.ChannelAttachmentsViewEvent

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

import nl.vallelix.g4sforyou.R

@Composable
fun FilesAttachmentsScreen(
    modifier: Modifier = Modifier,
    channelId: String,
    onNavigateTo: (Any) -> Unit
) {
    val snackbarState = remember { mutableStateOf(SnackbarState()) }
    // Resolved during composition because the event collector below runs in a coroutine, where
    // stringResource cannot be called.
    val errorText = stringResource(R.string.channel_attachments_files_loading_more_error)
    // Limits attachments to the "file" type; the same factory is also handed to the library screen
    // below.
    val factory = ChannelAttachmentsViewModelFactory(channelId, listOf("file"))
    val viewModel: ChannelAttachmentsViewModel = viewModel(factory = factory)

    // Hide a visible snackbar after three seconds
    LaunchedEffect(snackbarState.value) {
        // A changed state restarts this effect, so any pending hide is cancelled and the three
        // seconds start over.
        if (snackbarState.value.isVisible) {
            delay(3000L)
            snackbarState.value = snackbarState.value.copy(isVisible = false)
        }
    }

    // Keyed on the ViewModel so collection starts once and restarts only for a different instance.
    LaunchedEffect(viewModel) {
        viewModel.events.collectLatest {
            when (it) {
                is ChannelAttachmentsViewEvent.LoadMoreError -> {
                    snackbarState.value = SnackbarState(isVisible = true, data = SnackbarData(message = errorText))
                }
            }
        }
    }

    VallelixStreamChatTheme {
        StatusBarHandler()
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            ChannelFilesAttachmentsScreen(
                modifier = modifier,
                attachmentsViewModelFactory = factory,
                onBackPressed = remember(onNavigateTo) { { onNavigateTo(CloseScreen) } }
            )
            Snackbar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = -UiSize.snackbarYOffset),
                state = snackbarState.value
            )
        }
    }
}
