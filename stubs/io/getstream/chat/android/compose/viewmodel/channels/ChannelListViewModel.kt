// Stand-in for Stream Chat for Android's channel list view model and its factory
// (io.getstream.chat.android.compose.viewmodel.channels), which no registry serves: the connected
// user's channels that meet the filter, in the sort's order, or what a search found; the selected
// channel and the actions of its menu, carried out through the stand-in client.
package io.getstream.chat.android.compose.viewmodel.channels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.internal.derivedStateFlow
import io.getstream.chat.android.compose.state.channels.list.ItemState
import io.getstream.chat.android.compose.state.channels.list.SearchQuery
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.chat.android.ui.common.state.channels.actions.ArchiveChannel
import io.getstream.chat.android.ui.common.state.channels.actions.ChannelAction
import io.getstream.chat.android.ui.common.state.channels.actions.DeleteConversation
import io.getstream.chat.android.ui.common.state.channels.actions.LeaveGroup
import io.getstream.chat.android.ui.common.state.channels.actions.MuteChannel
import io.getstream.chat.android.ui.common.state.channels.actions.PinChannel
import io.getstream.chat.android.ui.common.state.channels.actions.UnarchiveChannel
import io.getstream.chat.android.ui.common.state.channels.actions.UnmuteChannel
import io.getstream.chat.android.ui.common.state.channels.actions.UnpinChannel
import io.getstream.chat.android.ui.common.state.channels.actions.ViewInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public class ChannelListViewModel(
    private val chatClient: ChatClient,
    private val querySort: QuerySortByField,
    private val filters: FilterObject?,
    private val isDraftMessageEnabled: Boolean,
) : ViewModel() {

    public val user: StateFlow<User?> = chatClient.clientState.user

    internal val query = MutableStateFlow<SearchQuery>(SearchQuery.Empty)

    /** What the list is searching for. */
    public val searchQuery: SearchQuery get() = query.value

    private val selected: MutableState<Channel?> = mutableStateOf(null)

    /** The channel whose menu is open, or null. */
    public val selectedChannel: State<Channel?> = selected

    /** The menu action waiting for the user's confirmation (leaving or deleting), or null. */
    public var activeChannelAction: ChannelAction? by mutableStateOf(null)
        private set

    /** The list's entries: the channels, or the messages or channels a search found. */
    public val channelItems: StateFlow<List<ItemState>> =
        derivedStateFlow(chatClient.server.data, user, query, chatClient.drafts) { items() }

    private fun items(): List<ItemState> {
        val me = user.value ?: return emptyList()
        val channels = chatClient.queryChannelsNow(filters, querySort)
        return when (val search = query.value) {
            is SearchQuery.Messages -> channels
                .flatMap { channel -> channel.messages.map { it to channel } }
                .filter { (message, _) -> message.deletedAt == null && message.text.contains(search.query, ignoreCase = true) }
                .sortedByDescending { (message, _) -> message.createdAt }
                .map { (message, channel) -> ItemState.SearchResultItemState(message, channel) }

            is SearchQuery.Channels -> channels
                .filter { it.name.contains(search.query, ignoreCase = true) }
                .map { channelItem(it, me) }

            SearchQuery.Empty -> channels.map { channelItem(it, me) }
        }
    }

    private fun channelItem(channel: Channel, me: User) = ItemState.ChannelItemState(
        channel = channel,
        isMuted = chatClient.server.data.value.isMuted(channel.cid, me.id),
        draftText = if (isDraftMessageEnabled) chatClient.drafts.value[channel.cid] else null,
    )

    public fun setSearchQuery(searchQuery: SearchQuery) {
        query.value = searchQuery
    }

    /** Opens the menu of [channel]; null closes it. */
    public fun selectChannel(channel: Channel?) {
        selected.value = channel
    }

    public fun isChannelMuted(cid: String): Boolean = chatClient.isMuted(cid)

    /** Carries out [channelAction]; leaving and deleting wait for confirmation first. */
    public fun performChannelAction(channelAction: ChannelAction) {
        when (channelAction) {
            is LeaveGroup, is DeleteConversation -> activeChannelAction = channelAction
            is ViewInfo -> dismissChannelAction()
            is MuteChannel -> muteChannel(channelAction.channel)
            is UnmuteChannel -> unmuteChannel(channelAction.channel)
            is PinChannel -> pinChannel(channelAction.channel)
            is UnpinChannel -> unpinChannel(channelAction.channel)
            is ArchiveChannel -> archiveChannel(channelAction.channel)
            is UnarchiveChannel -> unarchiveChannel(channelAction.channel)
        }
    }

    public fun muteChannel(channel: Channel): Unit = run { chatClient.channel(channel.cid).mute().enqueue() }

    public fun unmuteChannel(channel: Channel): Unit = run { chatClient.channel(channel.cid).unmute().enqueue() }

    public fun pinChannel(channel: Channel): Unit = run { chatClient.channel(channel.cid).pin().enqueue() }

    public fun unpinChannel(channel: Channel): Unit = run { chatClient.channel(channel.cid).unpin().enqueue() }

    public fun archiveChannel(channel: Channel): Unit = run { chatClient.channel(channel.cid).archive().enqueue() }

    public fun unarchiveChannel(channel: Channel): Unit = run { chatClient.channel(channel.cid).unarchive().enqueue() }

    /** Removes the connected user from [channel]. */
    public fun leaveGroup(channel: Channel): Unit = run {
        val me = user.value ?: return@run
        chatClient.channel(channel.cid).removeMembers(listOf(me.id)).enqueue()
    }

    public fun deleteConversation(channel: Channel): Unit = run { chatClient.channel(channel.cid).delete().enqueue() }

    /** Closes the menu and any confirmation. */
    public fun dismissChannelAction() {
        activeChannelAction = null
        selected.value = null
    }

    /** Does [action], then closes the menu. */
    private fun run(action: () -> Unit) {
        action()
        dismissChannelAction()
    }
}

/** Makes a [ChannelListViewModel] over [chatClient]'s channels that meet [filters], ordered by [querySort]. */
public class ChannelViewModelFactory(
    private val chatClient: ChatClient = ChatClient.instance(),
    private val querySort: QuerySortByField = QuerySortByField.descByName("last_updated"),
    private val filters: FilterObject? = null,
    private val isDraftMessageEnabled: Boolean = false,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == ChannelListViewModel::class.java) { "ChannelViewModelFactory makes only ChannelListViewModel" }
        return ChannelListViewModel(chatClient, querySort, filters, isDraftMessageEnabled) as T
    }
}
