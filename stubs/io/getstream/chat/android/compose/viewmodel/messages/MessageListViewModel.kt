// Stand-in for Stream Chat for Android's message list view model and MessagesViewModelFactory
// (io.getstream.chat.android.compose.viewmodel.messages), which no registry serves: a channel's
// messages (or one message's thread) as the connected user sees them, and the user's writes to it
// (messages, replies, reactions, pins, deletes, reads), carried out through the stand-in client.
package io.getstream.chat.android.compose.viewmodel.messages

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.internal.derivedStateFlow
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.common.state.messages.list.DeletedMessageVisibility
import io.getstream.chat.android.ui.common.state.messages.list.MessageItemState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public class MessageListViewModel(
    private val chatClient: ChatClient,
    private val cid: String,
    private val deletedMessageVisibility: DeletedMessageVisibility,
    /** The message to show first, if any. */
    public val focusedMessageId: String?,
    parentMessageId: String?,
    private val isDraftMessageEnabled: Boolean,
) : ViewModel() {

    private val channelFlow: StateFlow<Channel?> = chatClient.channelFlow(cid)

    public val user: StateFlow<User?> = chatClient.clientState.user

    public val connectionState: StateFlow<ConnectionState> = chatClient.clientState.connectionState

    /** The channel as the connected user sees it now. */
    public val channel: Channel
        get() = channelFlow.value ?: Channel(type = cid.substringBefore(':'), id = cid.substringAfter(':'))

    public val channelState: StateFlow<Channel?> = channelFlow

    private val mode = MutableStateFlow<MessageMode>(MessageMode.Normal)

    public val messageMode: StateFlow<MessageMode> = mode

    /** The messages shown: the channel's top-level messages, or a thread's parent and replies. */
    public val messageItems: StateFlow<List<MessageItemState>> = derivedStateFlow(channelFlow, user, mode) { items() }

    /** The composer's text. */
    public var composerText: String by mutableStateOf(
        if (isDraftMessageEnabled) chatClient.drafts.value[cid].orEmpty() else "",
    )

    init {
        parentMessageId?.let { parentId ->
            channelFlow.value?.messages?.firstOrNull { it.id == parentId }?.let { mode.value = MessageMode.MessageThread(it) }
        }
    }

    private fun items(): List<MessageItemState> {
        val channel = channelFlow.value ?: return emptyList()
        val me = user.value
        val messages = when (val current = mode.value) {
            MessageMode.Normal -> channel.messages.filter { it.parentId == null }
            is MessageMode.MessageThread -> channel.messages.filter { it.id == current.parentMessage.id || it.parentId == current.parentMessage.id }
        }
        return messages
            .filter { message ->
                message.deletedAt == null || when (deletedMessageVisibility) {
                    DeletedMessageVisibility.ALWAYS_VISIBLE -> true
                    DeletedMessageVisibility.VISIBLE_FOR_CURRENT_USER -> message.user.id == me?.id
                    DeletedMessageVisibility.ALWAYS_HIDDEN -> false
                }
            }
            .map { message ->
                val sentAt = message.createdAt
                MessageItemState(
                    message = message,
                    messageReadBy = channel.read.filter {
                        it.user.id != message.user.id && sentAt != null && !it.lastRead.before(sentAt)
                    },
                    isMine = message.user.id == me?.id,
                )
            }
    }

    /** Sends the composer's text to the channel (to the open thread, in thread mode) and clears it. */
    public fun sendMessage(text: String = composerText) {
        if (text.isBlank()) return
        val parentId = (mode.value as? MessageMode.MessageThread)?.parentMessage?.id
        chatClient.channel(cid).sendMessage(Message(text = text.trim(), parentId = parentId)).enqueue()
        composerText = ""
    }

    /** Adds the connected user's reaction of [type] to [message], or takes it back when it is there. */
    public fun toggleReaction(message: Message, type: String) {
        val me = user.value ?: return
        if (message.latestReactions.any { it.userId == me.id && it.type == type }) {
            chatClient.deleteReaction(message.id, type).enqueue()
        } else {
            chatClient.sendReaction(Reaction(messageId = message.id, type = type), enforceUnique = true).enqueue()
        }
    }

    public fun togglePin(message: Message) {
        (if (message.pinned) chatClient.unpinMessage(message) else chatClient.pinMessage(message)).enqueue()
    }

    public fun deleteMessage(message: Message) {
        chatClient.deleteMessage(message.id).enqueue()
    }

    /** Shows [message]'s thread. */
    public fun openThread(message: Message) {
        mode.value = MessageMode.MessageThread(message)
    }

    /** Back from a thread to the channel; false when no thread is open. */
    public fun leaveThread(): Boolean {
        if (mode.value == MessageMode.Normal) return false
        mode.value = MessageMode.Normal
        return true
    }

    /** Marks the channel read by the connected user when it has unread messages. */
    public fun markRead() {
        if ((channelFlow.value?.unreadCount ?: 0) > 0) chatClient.channel(cid).markRead().enqueue()
    }

    override fun onCleared() {
        if (isDraftMessageEnabled) {
            val drafts = chatClient.drafts.value
            chatClient.drafts.value = if (composerText.isBlank()) drafts - cid else drafts + (cid to composerText)
        }
    }
}

/**
 * Makes the [MessageListViewModel] of channel [channelId] (a cid). [messageId] is shown first; a
 * [parentMessageId] opens that message's thread. Translation and link previews need a network, so
 * the stand-in accepts and ignores [autoTranslationEnabled] and [isComposerLinkPreviewEnabled].
 */
public class MessagesViewModelFactory(
    private val context: Context,
    private val channelId: String,
    private val deletedMessageVisibility: DeletedMessageVisibility = DeletedMessageVisibility.ALWAYS_VISIBLE,
    private val messageId: String? = null,
    private val parentMessageId: String? = null,
    private val autoTranslationEnabled: Boolean = false,
    private val isComposerLinkPreviewEnabled: Boolean = false,
    private val isComposerDraftMessageEnabled: Boolean = false,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == MessageListViewModel::class.java) { "MessagesViewModelFactory makes only MessageListViewModel" }
        return MessageListViewModel(
            ChatClient.instance(), channelId, deletedMessageVisibility, messageId, parentMessageId, isComposerDraftMessageEnabled,
        ) as T
    }
}
