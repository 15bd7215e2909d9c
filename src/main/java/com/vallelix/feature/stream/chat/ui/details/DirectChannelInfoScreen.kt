/*
 * Shows the Stream direct-channel info screen inside the app's chat theme, backed by a
 * ChannelInfoViewModel built for one channel. The same factory feeds both the Stream screen and
 * the local viewModel lookup. One-off events from that view model are collected here. Errors
 * become localized messages passed to ErrorHandler, navigation events become app navigation
 * targets that carry the channelId, and modal events are ignored.
 */
package com.vallelix.feature.stream.chat.ui.details

import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.vallelix.error.ErrorHandler
import com.vallelix.feature.stream.chat.ui.theme.VallelixStreamChatTheme
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateToConversationsList
import com.vallelix.ui.navigation.NavigateToStreamFileBrowser
import com.vallelix.ui.navigation.NavigateToStreamMediaBrowser
import com.vallelix.ui.navigation.NavigateToStreamPinnedMessages
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import io.getstream.chat.android.compose.ui.channel.info.DirectChannelInfoScreen as StreamDirectChannelInfoScreen
import io.getstream.chat.android.compose.viewmodel.channel.ChannelInfoViewModel
import io.getstream.chat.android.compose.viewmodel.channel.ChannelInfoViewModelFactory
import io.getstream.chat.android.ui.common.feature.channel.info.ChannelInfoViewEvent
import io.getstream.chat.android.ui.common.state.channel.info.ChannelInfoViewState
import kotlinx.coroutines.flow.collectLatest
import nl.vallelix.g4sforyou.R

@Composable
fun DirectChannelInfoScreen(
    modifier: Modifier = Modifier,
    channelId: String,
    onNavigateTo: (Any) -> Unit,
) {
    val statusBarStyle = LocalStatusBarStyle.current
    val context = LocalContext.current
    val activity = LocalActivity.current

    // Keyed on channelId, so a new factory is built only when the channel changes. The filter
    // lambda keeps every option except HideChannel.
    val factory = remember(channelId) {
        ChannelInfoViewModelFactory(
            context,
            channelId,
            // The option to hide the conversation is not offered on this screen
            { it !is ChannelInfoViewState.Content.Option.HideChannel },
        )
    }
    // Returns the view model held by the current ViewModelStoreOwner; the factory is used only
    // when none exists yet.
    val viewModel: ChannelInfoViewModel = viewModel(factory = factory)

    // The Unit key makes this run once each time the screen enters composition, switching the
    // shared status bar style to light.
    LaunchedEffect(Unit) {
        statusBarStyle.value = StatusBarStyle.LIGHT
    }

    VallelixStreamChatTheme {
        // statusBarsPadding keeps the content below the status bar, and the close action is
        // forwarded as CloseScreen.
        StreamDirectChannelInfoScreen(
            factory,
            modifier.statusBarsPadding(),
            { onNavigateTo(CloseScreen) },
        )
    }

    // Keyed on viewModel, so collection restarts if the view model changes. collectLatest cancels
    // handling of an earlier event when a new one arrives. The error branch requires the host
    // activity to be an AppCompatActivity, or the cast throws.
    LaunchedEffect(viewModel) {
        viewModel.events.collectLatest { viewEvent ->
            when (viewEvent) {
                is ChannelInfoViewEvent.Error -> showError(activity as AppCompatActivity, viewEvent)
                is ChannelInfoViewEvent.Navigation -> onNavigationEvent(viewEvent, channelId, onNavigateTo)
                is ChannelInfoViewEvent.Modal -> {}
            }
        }
    }
}

private fun onNavigationEvent(
    event: ChannelInfoViewEvent.Navigation,
    channelId: String,
    onNavigateTo: (Any) -> Unit,
) {
    // NavigateUp leads to the conversation list rather than the previous screen. The pinned, files
    // and media targets carry the channelId; for example, channel "abc" gives
    // NavigateToStreamPinnedMessages("abc").
    when (event) {
        is ChannelInfoViewEvent.NavigateToChannel -> {}
        is ChannelInfoViewEvent.NavigateToDraftChannel -> {}
        is ChannelInfoViewEvent.NavigateUp -> onNavigateTo(NavigateToConversationsList)
        is ChannelInfoViewEvent.NavigateToPinnedMessages -> onNavigateTo(NavigateToStreamPinnedMessages(channelId))
        ChannelInfoViewEvent.NavigateToFilesAttachments -> onNavigateTo(NavigateToStreamFileBrowser(channelId))
        ChannelInfoViewEvent.NavigateToMediaAttachments -> onNavigateTo(NavigateToStreamMediaBrowser(channelId))
    }
}

private fun showError(activity: AppCompatActivity, error: ChannelInfoViewEvent.Error) {
    // Mute and unmute errors share one message, as do hide and unhide.
    val messageRes = when (error) {
        ChannelInfoViewEvent.RenameChannelError -> R.string.stream_ui_channel_info_rename_group_error
        ChannelInfoViewEvent.MuteChannelError,
        ChannelInfoViewEvent.UnmuteChannelError -> R.string.stream_ui_channel_info_mute_conversation_error
        ChannelInfoViewEvent.HideChannelError,
        ChannelInfoViewEvent.UnhideChannelError -> R.string.stream_ui_channel_info_hide_conversation_error
        ChannelInfoViewEvent.LeaveChannelError -> R.string.stream_ui_channel_info_leave_conversation_error
        ChannelInfoViewEvent.DeleteChannelError -> R.string.stream_ui_channel_info_delete_conversation_error
        ChannelInfoViewEvent.RemoveMemberError -> R.string.stream_ui_channel_info_remove_member_error
        ChannelInfoViewEvent.BanMemberError -> R.string.stream_ui_channel_info_ban_member_error
        ChannelInfoViewEvent.UnbanMemberError -> R.string.stream_ui_channel_info_unban_member_error
    }
    // Resolves the resource to localized text and wraps it in a Throwable, so ErrorHandler
    // receives that text as the message.
    ErrorHandler.handleError(activity, Throwable(activity.getString(messageRes)))
}
