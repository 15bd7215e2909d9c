// Stand-in for Stream Chat for Android's ChannelInfoViewState
// (io.getstream.chat.android.ui.common.state.channel.info), which no registry serves: what a
// channel's info screen shows.
package io.getstream.chat.android.ui.common.state.channel.info

import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.User

public sealed interface ChannelInfoViewState {
    public data object Loading : ChannelInfoViewState

    public data class Content(
        val owner: User,
        val members: List<Member>,
        val options: List<Option>,
    ) : ChannelInfoViewState {
        /** The settings and actions offered for the channel. */
        public sealed interface Option {
            public data class RenameChannel(val name: String) : Option
            public data class MuteChannel(val isMuted: Boolean) : Option
            public data object HideChannel : Option
            public data object PinnedMessages : Option
            public data object MediaAttachments : Option
            public data object FilesAttachments : Option
            public data object LeaveChannel : Option
            public data object DeleteChannel : Option
        }
    }
}
