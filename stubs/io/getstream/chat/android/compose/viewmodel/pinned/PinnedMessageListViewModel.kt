// Stand-in for Stream Chat for Android's pinned message list view model and its factory
// (io.getstream.chat.android.compose.viewmodel.pinned), which no registry serves.
package io.getstream.chat.android.compose.viewmodel.pinned

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.internal.derivedStateFlow
import io.getstream.chat.android.models.Message
import kotlinx.coroutines.flow.StateFlow

public class PinnedMessageListViewModel(chatClient: ChatClient, cid: String) : ViewModel() {
    private val channel = chatClient.channelFlow(cid)

    /** The channel's pinned messages, the latest pinned first. */
    public val pinnedMessages: StateFlow<List<Message>> = derivedStateFlow(channel) {
        channel.value?.messages.orEmpty().filter { it.pinned && it.deletedAt == null }.sortedByDescending { it.pinnedAt }
    }
}

/** Makes the [PinnedMessageListViewModel] of channel [cid]. */
public class PinnedMessageListViewModelFactory(
    private val cid: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == PinnedMessageListViewModel::class.java) { "PinnedMessageListViewModelFactory makes only PinnedMessageListViewModel" }
        return PinnedMessageListViewModel(ChatClient.instance(), cid) as T
    }
}
