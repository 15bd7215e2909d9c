// Stand-in for Stream Chat for Android's channel list states
// (io.getstream.chat.android.compose.state.channels.list), which no registry serves.
package io.getstream.chat.android.compose.state.channels.list

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.common.state.channels.actions.ChannelAction

/** An entry of the channel list: a channel, or a message found by a search. */
public sealed class ItemState {
    public data class ChannelItemState(
        val channel: Channel,
        val isMuted: Boolean = false,
        val draftText: String? = null,
    ) : ItemState()

    public data class SearchResultItemState(val message: Message, val channel: Channel?) : ItemState()
}

/** What the channel list is searching for. */
public sealed class SearchQuery {
    public abstract val query: String

    public data object Empty : SearchQuery() {
        override val query: String = ""
    }

    /** Channels whose name contains [query]. */
    public data class Channels(override val query: String) : SearchQuery()

    /** Messages whose text contains [query]. */
    public data class Messages(override val query: String) : SearchQuery()
}

/** One option of a channel's menu. */
public data class ChannelOptionState(
    val title: String,
    val titleColor: Color,
    val iconPainter: Painter,
    val iconColor: Color,
    val action: ChannelAction,
)
