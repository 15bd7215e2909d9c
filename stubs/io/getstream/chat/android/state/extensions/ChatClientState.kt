// Stand-in for Stream Chat for Android's state extensions (io.getstream.chat.android.state.extensions),
// which no registry serves: watching a channel as state, and the connected user's unread counts,
// both following what was written to the stand-in's store.
package io.getstream.chat.android.state.extensions

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.channel.state.ChannelState
import io.getstream.chat.android.client.internal.derivedStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The state of channel [cid] with its latest [messageLimit] messages, or null while there is no
 * such channel.
 */
public fun ChatClient.watchChannelAsState(cid: String, messageLimit: Int): StateFlow<ChannelState?> {
    val channel = channelFlow(cid)
    return derivedStateFlow(channel) {
        channel.value?.let { watchedChannels.getOrPut(cid to messageLimit) { ChannelState(cid, channel, messageLimit) } }
    }
}

/** The connected user's unread counts over its channels that are not muted. */
public class GlobalState internal constructor(
    /** Unread messages in all those channels. */
    public val totalUnreadCount: StateFlow<Int>,
    /** Channels with at least one unread message. */
    public val channelUnreadCount: StateFlow<Int>,
)

public val ChatClient.globalState: GlobalState
    get() {
        val user = clientState.user
        fun unreadCounts(): List<Int> {
            val me = user.value ?: return emptyList()
            val data = server.data.value
            return data.channelsOf(me.id).filterNot { data.isMuted(it.cid, me.id) }.map { it.unreadCount }
        }
        return GlobalState(
            totalUnreadCount = derivedStateFlow(user, server.data) { unreadCounts().sum() },
            channelUnreadCount = derivedStateFlow(user, server.data) { unreadCounts().count { it > 0 } },
        )
    }
