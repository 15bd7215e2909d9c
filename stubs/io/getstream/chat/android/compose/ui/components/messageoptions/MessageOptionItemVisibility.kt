// Stand-in for Stream Chat for Android's MessageOptionItemVisibility
// (io.getstream.chat.android.compose.ui.components.messageoptions), which no registry serves.
package io.getstream.chat.android.compose.ui.components.messageoptions

/** Which options a message's menu offers. */
public data class MessageOptionItemVisibility(
    val isThreadReplyVisible: Boolean = true,
    val isPinMessageVisible: Boolean = true,
    val isDeleteMessageVisible: Boolean = true,
)
