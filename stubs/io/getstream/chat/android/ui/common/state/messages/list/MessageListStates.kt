// Stand-in for Stream Chat for Android's message list states
// (io.getstream.chat.android.ui.common.state.messages.list), which no registry serves.
package io.getstream.chat.android.ui.common.state.messages.list

import io.getstream.chat.android.models.ChannelUserRead
import io.getstream.chat.android.models.Message

/** A message in the list, with the other members who have read it. */
public data class MessageItemState(
    val message: Message,
    val messageReadBy: List<ChannelUserRead> = emptyList(),
    val isMine: Boolean = false,
)

/** Who sees deleted messages (as a "deleted" placeholder). */
public enum class DeletedMessageVisibility { ALWAYS_VISIBLE, VISIBLE_FOR_CURRENT_USER, ALWAYS_HIDDEN }
