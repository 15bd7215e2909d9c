/*
 * Shows the info screen for a group chat channel by combining an app-side ChatDetailsViewModel,
 * which handles the member list, adding members and snackbar messages, with the Stream SDK's
 * ChannelInfoViewModel. GroupChannelInfoScreen subscribes to the channel's members, applies any
 * user selection returned from the member picker, and turns one-shot state fields into navigation
 * or a timed snackbar. Events from the SDK view model are collected and routed: navigation events
 * become app navigation targets through onNavigationEvent, and error events become localized
 * messages handed to ErrorHandler through showError.
 */
package com.vallelix.feature.stream.chat.ui.details

import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.vallelix.composable.ExecuteOnFirstLoad
import com.vallelix.error.ErrorHandler
import com.vallelix.feature.stream.chat.ui.UserSelected
import com.vallelix.feature.stream.chat.ui.theme.VallelixStreamChatTheme
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.navigation.NavigateToConversationsList
import com.vallelix.ui.navigation.NavigateToStreamChat
import com.vallelix.ui.navigation.NavigateToStreamFileBrowser
import com.vallelix.ui.navigation.NavigateToStreamGroupUserSelection
import com.vallelix.ui.navigation.NavigateToStreamMediaBrowser
import com.vallelix.ui.navigation.NavigateToStreamPinnedMessages
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import io.getstream.chat.android.compose.viewmodel.channel.ChannelInfoViewModel
import io.getstream.chat.android.compose.viewmodel.channel.ChannelInfoViewModelFactory
import io.getstream.chat.android.ui.common.feature.channel.info.ChannelInfoViewEvent
import io.getstream.chat.android.ui.common.state.channel.info.ChannelInfoViewState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import nl.vallelix.g4sforyou.R

@Composable
fun GroupChannelInfoScreen(
    modifier: Modifier = Modifier,
    channelId: String,
    selected: UserSelected?,
    onAddNewMembersConsumed: () -> Unit,
    onNavigateTo: (Any) -> Unit
) {
    val statusBarConfig = LocalStatusBarStyle.current
    val context = LocalContext.current
    // The host activity must be an AppCompatActivity, because showError is an extension on that
    // type and the cast fails otherwise.
    val activity = LocalActivity.current as AppCompatActivity
    val model = hiltViewModel<ChatDetailsViewModel>()
    val modelState = model.observeUiState()
    val snackbarState = remember {
        mutableStateOf(SnackbarState())
    }

    // Keyed on channelId, so a new factory is built only when the channel changes. The same
    // factory is passed to both the local view model lookup and GroupChannelInfoContent.
    val factory = remember(channelId) {
        // Every channel option except "hide channel" is shown
        ChannelInfoViewModelFactory(context, channelId) { option ->
            option !is ChannelInfoViewState.Content.Option.HideChannel
        }
    }

    val channelInfoViewModel = viewModel<ChannelInfoViewModel>(factory = factory)

    LaunchedEffect(Unit) {
        statusBarConfig.value = StatusBarStyle.LIGHT
    }
    ExecuteOnFirstLoad {
        model.subscribeToMembers(channelId)
    }

    // Runs again only when selected changes. A non-null selection sends its users to addMembers
    // and then reports the selection as handled.
    LaunchedEffect(selected) {
        selected?.let {
            model.addMembers(channelId, it.users)
            onAddNewMembersConsumed()
        }
    }

    LaunchedEffect(modelState.value.onOpenAddMember) {
        // The effect is keyed on the field object, so it runs again only when that field is
        // replaced. It navigates only when get returns non-null, and it passes the current member
        // list to the user selection screen.
        if (modelState.value.onOpenAddMember.get(modelState.value) != null) {
            onNavigateTo(NavigateToStreamGroupUserSelection(members = modelState.value.members))
        }
    }

    LaunchedEffect(modelState.value.showSnackbar) {
        // A null value exits without touching the snackbar. When a new value arrives within the
        // 3000 ms wait, the running effect is cancelled and restarted. For example, a message set
        // at 0 ms and another at 1000 ms leave the second one visible until 4000 ms. Hiding keeps
        // the data and only clears the visible flag.
        val data = modelState.value.showSnackbar.get(modelState.value) ?: return@LaunchedEffect
        snackbarState.value = SnackbarState(true, data)
        delay(3000)
        snackbarState.value = SnackbarState(false, data)
    }

    VallelixStreamChatTheme {
        GroupChannelInfoContent(
            modifier = modifier,
            viewModelFactory = factory,
            onNavigateTo = onNavigateTo,
            chatDetailsViewModel = model,
            channelId = channelId,
            snackbarState = snackbarState.value
        )
    }

    // With collectLatest, handling of an event is cancelled if a newer one arrives before it
    // finishes. Collection restarts only if a different view model instance is returned.
    LaunchedEffect(channelInfoViewModel) {
        channelInfoViewModel.events.collectLatest { event ->
            when (event) {
                is ChannelInfoViewEvent.Navigation -> event.onNavigationEvent(channelId, onNavigateTo)

                is ChannelInfoViewEvent.Error -> activity.showError(event)
            }
        }
    }
}

internal fun ChannelInfoViewEvent.Navigation.onNavigationEvent(
    channelId: String,
    onNavigateTo: (Any) -> Unit
) {
    // NavigateUp opens the conversations list rather than going back. NavigateToChannel uses the
    // event's cid, while the other targets use this screen's channelId. Draft-channel navigation
    // is ignored.
    when (val event = this) {
        is ChannelInfoViewEvent.NavigateUp -> onNavigateTo(NavigateToConversationsList)

        is ChannelInfoViewEvent.NavigateToPinnedMessages ->
            onNavigateTo(NavigateToStreamPinnedMessages(channelId))

        is ChannelInfoViewEvent.NavigateToChannel -> onNavigateTo(NavigateToStreamChat(channelId = event.cid))

        is ChannelInfoViewEvent.NavigateToDraftChannel -> Unit

        ChannelInfoViewEvent.NavigateToFilesAttachments ->
            onNavigateTo(NavigateToStreamFileBrowser(channelId))

        ChannelInfoViewEvent.NavigateToMediaAttachments ->
            onNavigateTo(NavigateToStreamMediaBrowser(channelId))
    }
}

internal fun AppCompatActivity.showError(event: ChannelInfoViewEvent.Error) {
    // Mute and unmute share one message, and hide and unhide share another. The resolved text is
    // wrapped in a Throwable and passed with this activity to ErrorHandler.
    val message = when (event) {
        ChannelInfoViewEvent.RenameChannelError -> R.string.stream_ui_channel_info_rename_group_error

        ChannelInfoViewEvent.MuteChannelError, ChannelInfoViewEvent.UnmuteChannelError -> {
            R.string.stream_ui_channel_info_mute_group_error
        }

        ChannelInfoViewEvent.HideChannelError, ChannelInfoViewEvent.UnhideChannelError -> {
            R.string.stream_ui_channel_info_hide_group_error
        }

        ChannelInfoViewEvent.LeaveChannelError -> R.string.stream_ui_channel_info_leave_group_error

        ChannelInfoViewEvent.DeleteChannelError -> R.string.stream_ui_channel_info_delete_group_error

        ChannelInfoViewEvent.BanMemberError -> R.string.stream_ui_channel_info_ban_member_error

        ChannelInfoViewEvent.UnbanMemberError ->
            R.string.stream_ui_channel_info_unban_member_error

        ChannelInfoViewEvent.RemoveMemberError ->
            R.string.stream_ui_channel_info_remove_member_error
    }

    val error = Throwable(getString(message))
    ErrorHandler.handleError(this, error)
}
