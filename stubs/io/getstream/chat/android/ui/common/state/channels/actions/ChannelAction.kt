// Stand-in for Stream Chat for Android's channel actions
// (io.getstream.chat.android.ui.common.state.channels.actions), which no registry serves: what the
// user chose in a channel's menu.
package io.getstream.chat.android.ui.common.state.channels.actions

import io.getstream.chat.android.models.Channel

public sealed class ChannelAction {
    public abstract val channel: Channel
}

public data class ViewInfo(override val channel: Channel) : ChannelAction()
public data class MuteChannel(override val channel: Channel) : ChannelAction()
public data class UnmuteChannel(override val channel: Channel) : ChannelAction()
public data class PinChannel(override val channel: Channel) : ChannelAction()
public data class UnpinChannel(override val channel: Channel) : ChannelAction()
public data class ArchiveChannel(override val channel: Channel) : ChannelAction()
public data class UnarchiveChannel(override val channel: Channel) : ChannelAction()
public data class LeaveGroup(override val channel: Channel) : ChannelAction()
public data class DeleteConversation(override val channel: Channel) : ChannelAction()
