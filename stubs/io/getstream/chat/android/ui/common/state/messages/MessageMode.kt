// Stand-in for Stream Chat for Android's MessageMode (io.getstream.chat.android.ui.common.state.messages),
// which no registry serves: whether the message list shows the channel or one message's thread.
package io.getstream.chat.android.ui.common.state.messages

import io.getstream.chat.android.models.Message

public sealed class MessageMode {
    public data object Normal : MessageMode()

    public data class MessageThread(val parentMessage: Message) : MessageMode()
}
