// Stand-in for Stream Chat for Android's ChannelState (io.getstream.chat.android.client.channel.state),
// which no registry serves: a watched channel's members and latest messages, following the store.
package io.getstream.chat.android.client.channel.state

import io.getstream.chat.android.client.internal.derivedStateFlow
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import kotlinx.coroutines.flow.StateFlow

public class ChannelState internal constructor(
    public val cid: String,
    private val channel: StateFlow<Channel?>,
    messageLimit: Int,
) {
    public val members: StateFlow<List<Member>> =
        derivedStateFlow(channel) { channel.value?.members.orEmpty() }

    /** The latest top-level messages, as many as the watch asked for. */
    public val messages: StateFlow<List<Message>> = derivedStateFlow(channel) {
        channel.value?.messages.orEmpty().filter { it.parentId == null }.takeLast(messageLimit)
    }}
