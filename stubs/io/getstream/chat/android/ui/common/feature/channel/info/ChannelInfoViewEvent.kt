// Stand-in for Stream Chat for Android's ChannelInfoViewEvent
// (io.getstream.chat.android.ui.common.feature.channel.info), which no registry serves: what a
// channel's info screen asks its host to do. The stand-in's screens show their confirmations
// themselves, so no Modal event is sent.
package io.getstream.chat.android.ui.common.feature.channel.info

public sealed interface ChannelInfoViewEvent {
    public sealed interface Navigation : ChannelInfoViewEvent
    public sealed interface Error : ChannelInfoViewEvent
    public sealed interface Modal : ChannelInfoViewEvent

    public data class NavigateToChannel(val cid: String) : Navigation
    public data object NavigateToDraftChannel : Navigation
    public data object NavigateUp : Navigation
    public data object NavigateToPinnedMessages : Navigation
    public data object NavigateToFilesAttachments : Navigation
    public data object NavigateToMediaAttachments : Navigation

    public data object RenameChannelError : Error
    public data object MuteChannelError : Error
    public data object UnmuteChannelError : Error
    public data object HideChannelError : Error
    public data object UnhideChannelError : Error
    public data object LeaveChannelError : Error
    public data object DeleteChannelError : Error
    public data object RemoveMemberError : Error
    public data object BanMemberError : Error
    public data object UnbanMemberError : Error
}
