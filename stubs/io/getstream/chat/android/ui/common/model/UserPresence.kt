// Stand-in for Stream Chat for Android's UserPresence (io.getstream.chat.android.ui.common.model),
// which no registry serves: how the chat screens show who is online.
package io.getstream.chat.android.ui.common.model

public data class UserPresence(
    val currentUser: DisplayOptions = DisplayOptions(),
    val otherUsers: DisplayOptions = DisplayOptions(),
) {
    public data class DisplayOptions(
        val showOnlineIndicator: Boolean = true,
        val countAsOnlineMember: Boolean = true,
    )
}
