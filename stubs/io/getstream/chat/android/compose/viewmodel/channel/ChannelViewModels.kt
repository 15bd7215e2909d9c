// Stand-in for Stream Chat for Android's channel info and channel attachments view models and
// their factories (io.getstream.chat.android.compose.viewmodel.channel), which no registry serves:
// a channel's members and options, and the files or media sent in it, as the stand-in client
// stores them; the info screen's actions are carried out through the client and answered with
// events.
package io.getstream.chat.android.compose.viewmodel.channel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.internal.attachmentsOf
import io.getstream.chat.android.client.internal.derivedStateFlow
import io.getstream.chat.android.compose.ui.util.isOneToOne
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelCapabilities
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.feature.channel.attachments.ChannelAttachmentsViewEvent
import io.getstream.chat.android.ui.common.feature.channel.info.ChannelInfoViewEvent
import io.getstream.chat.android.ui.common.state.channel.info.ChannelInfoViewState
import io.getstream.chat.android.ui.common.state.channel.info.ChannelInfoViewState.Content.Option
import io.getstream.result.Result
import io.getstream.result.call.Call
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

public class ChannelInfoViewModel(
    private val chatClient: ChatClient,
    private val cid: String,
    private val optionFilter: (Option) -> Boolean,
) : ViewModel() {

    public val channel: StateFlow<Channel?> = chatClient.channelFlow(cid)

    public val user: StateFlow<User?> = chatClient.clientState.user

    public val state: StateFlow<ChannelInfoViewState> = derivedStateFlow(channel, user) { content() }

    private val eventFlow = MutableSharedFlow<ChannelInfoViewEvent>(extraBufferCapacity = 16)

    /** What the screen asks its host to do: navigate, or show an error. */
    public val events: SharedFlow<ChannelInfoViewEvent> = eventFlow

    private fun content(): ChannelInfoViewState {
        val channel = channel.value ?: return ChannelInfoViewState.Loading
        val capabilities = channel.ownCapabilities
        val isGroup = !channel.isOneToOne(user.value)
        val options = buildList {
            if (isGroup && ChannelCapabilities.UPDATE_CHANNEL in capabilities) add(Option.RenameChannel(channel.name))
            if (ChannelCapabilities.MUTE_CHANNEL in capabilities) add(Option.MuteChannel(chatClient.isMuted(cid)))
            add(Option.HideChannel)
            add(Option.PinnedMessages)
            add(Option.MediaAttachments)
            add(Option.FilesAttachments)
            if (isGroup && ChannelCapabilities.LEAVE_CHANNEL in capabilities) add(Option.LeaveChannel)
            if (ChannelCapabilities.DELETE_CHANNEL in capabilities) add(Option.DeleteChannel)
        }.filter(optionFilter)
        return ChannelInfoViewState.Content(channel.createdBy, channel.members, options)
    }

    private fun <T : Any> Call<T>.report(error: ChannelInfoViewEvent.Error, onSuccess: () -> Unit = {}) {
        when (execute()) {
            is Result.Success -> onSuccess()
            is Result.Failure -> eventFlow.tryEmit(error)
        }
    }

    public fun rename(name: String) {
        if (name.isBlank()) return
        chatClient.channel(cid).updatePartial(mapOf("name" to name.trim())).report(ChannelInfoViewEvent.RenameChannelError)
    }

    public fun setMuted(muted: Boolean) {
        val client = chatClient.channel(cid)
        if (muted) client.mute().report(ChannelInfoViewEvent.MuteChannelError)
        else client.unmute().report(ChannelInfoViewEvent.UnmuteChannelError)
    }

    /** Hides the channel from the user's list and leaves the screen. */
    public fun hide() {
        chatClient.channel(cid).hide().report(ChannelInfoViewEvent.HideChannelError) { eventFlow.tryEmit(ChannelInfoViewEvent.NavigateUp) }
    }

    /** Leaves the group and the screen. */
    public fun leave() {
        val me = user.value ?: return
        chatClient.channel(cid).removeMembers(listOf(me.id))
            .report(ChannelInfoViewEvent.LeaveChannelError) { eventFlow.tryEmit(ChannelInfoViewEvent.NavigateUp) }
    }

    /** Deletes the channel and leaves the screen. */
    public fun delete() {
        chatClient.channel(cid).delete().report(ChannelInfoViewEvent.DeleteChannelError) { eventFlow.tryEmit(ChannelInfoViewEvent.NavigateUp) }
    }

    public fun removeMember(member: Member) {
        chatClient.channel(cid).removeMembers(listOf(member.userId)).report(ChannelInfoViewEvent.RemoveMemberError)
    }

    public fun openPinnedMessages() {
        eventFlow.tryEmit(ChannelInfoViewEvent.NavigateToPinnedMessages)
    }

    public fun openMediaAttachments() {
        eventFlow.tryEmit(ChannelInfoViewEvent.NavigateToMediaAttachments)
    }

    public fun openFilesAttachments() {
        eventFlow.tryEmit(ChannelInfoViewEvent.NavigateToFilesAttachments)
    }
}

/** Makes the [ChannelInfoViewModel] of channel [cid], offering the options that [optionFilter] keeps. */
public class ChannelInfoViewModelFactory(
    private val context: Context,
    private val cid: String,
    private val optionFilter: (Option) -> Boolean = { true },
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == ChannelInfoViewModel::class.java) { "ChannelInfoViewModelFactory makes only ChannelInfoViewModel" }
        return ChannelInfoViewModel(ChatClient.instance(), cid, optionFilter) as T
    }
}

public class ChannelAttachmentsViewModel(
    chatClient: ChatClient,
    cid: String,
    supportedTypes: List<String>,
) : ViewModel() {
    private val channel = chatClient.channelFlow(cid)

    /** The attachments of the supported types, newest first, each with its message. */
    public val attachments: StateFlow<List<Pair<Message, Attachment>>> =
        derivedStateFlow(channel) { attachmentsOf(channel.value, supportedTypes) }

    private val eventFlow = MutableSharedFlow<ChannelAttachmentsViewEvent>(extraBufferCapacity = 1)

    /** Errors while loading. All attachments come from the in-process store at once, so none is sent. */
    public val events: SharedFlow<ChannelAttachmentsViewEvent> = eventFlow
}

/** Makes the [ChannelAttachmentsViewModel] of channel [cid] for attachments of [supportedTypes] ("file", "image", "video"). */
public class ChannelAttachmentsViewModelFactory(
    private val cid: String,
    private val supportedTypes: List<String>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == ChannelAttachmentsViewModel::class.java) { "ChannelAttachmentsViewModelFactory makes only ChannelAttachmentsViewModel" }
        return ChannelAttachmentsViewModel(ChatClient.instance(), cid, supportedTypes) as T
    }
}
