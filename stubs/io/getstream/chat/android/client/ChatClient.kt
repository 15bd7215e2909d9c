// Stand-in for Stream Chat for Android's ChatClient and ChannelClient (io.getstream.chat.android.client),
// which no registry serves. There is no chat server and no network: each call is answered at once by
// the in-process store (ChatServer) that all clients built with the same API key share. Written
// from the app's callers and the stand-in's own chat screens.
package io.getstream.chat.android.client

import android.content.Context
import io.getstream.chat.android.client.channel.state.ChannelState
import io.getstream.chat.android.client.internal.ChatServer
import io.getstream.chat.android.client.internal.LocalCall
import io.getstream.chat.android.client.internal.NewMessageListener
import io.getstream.chat.android.client.internal.derivedStateFlow
import io.getstream.chat.android.client.notifications.handler.NotificationConfig
import io.getstream.chat.android.client.notifications.handler.NotificationHandler
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import io.getstream.chat.android.client.setup.state.ClientState
import io.getstream.chat.android.client.token.TokenProvider
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionData
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.InitializationState
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.result.Error
import io.getstream.result.Result
import io.getstream.result.call.Call
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public class ChatClient private constructor(
    apiKey: String,
    appContext: Context,
    internal val plugins: List<PluginFactory>,
    private val notificationConfig: NotificationConfig,
    private val notificationHandler: NotificationHandler?,
) {
    internal val server: ChatServer = ChatServer.forApiKey(apiKey)

    private val connectedUser = MutableStateFlow<User?>(null)
    private val initializationState = MutableStateFlow(InitializationState.NOT_INITIALIZED)
    private val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Offline)

    public val clientState: ClientState = ClientState(
        initializationState = initializationState,
        connectionState = connectionState,
        user = derivedStateFlow(connectedUser, server.data) {
            connectedUser.value?.let { server.data.value.users[it.id] ?: it }
        },
    )

    /** The composer text left in each channel, by cid. */
    internal val drafts = MutableStateFlow<Map<String, String>>(emptyMap())

    internal val watchedChannels = ConcurrentHashMap<Pair<String, Int>, ChannelState>()

    private val newMessageListener = NewMessageListener { cid, message ->
        val me = connectedUser.value ?: return@NewMessageListener
        if (message.user.id == me.id || !notificationConfig.pushNotificationsEnabled) return@NewMessageListener
        val data = server.data.value
        val channel = data.channelFor(cid, me.id) ?: return@NewMessageListener
        if (channel.members.any { it.userId == me.id } && !data.isMuted(cid, me.id)) {
            notificationHandler?.showNotification(channel, message)
        }
    }

    /** The connected user, or null. */
    public fun getCurrentUser(): User? = clientState.user.value

    public val currentUser: User?
        @JvmName("currentUserValue") get() = getCurrentUser()

    /**
     * Connects [user]: the token comes from [tokenProvider] and must not be blank. The user is
     * stored as given (name, image, extra data) and shown online.
     */
    public fun connectUser(user: User, tokenProvider: TokenProvider): Call<ConnectionData> = LocalCall {
        if (connectedUser.value != null) {
            return@LocalCall Result.Failure(Error.GenericError("User ${connectedUser.value?.id} is already connected"))
        }
        initializationState.value = InitializationState.INITIALIZING
        connectionState.value = ConnectionState.Connecting
        val token = try {
            tokenProvider.loadToken()
        } catch (e: Exception) {
            initializationState.value = InitializationState.NOT_INITIALIZED
            connectionState.value = ConnectionState.Offline
            return@LocalCall Result.Failure(Error.ThrowableError(e.message ?: "Could not load the token", e))
        }
        if (token.isBlank() || user.id.isBlank()) {
            initializationState.value = InitializationState.NOT_INITIALIZED
            connectionState.value = ConnectionState.Offline
            return@LocalCall Result.Failure(Error.GenericError("A user id and a token are needed to connect"))
        }
        val stored = server.connect(user)
        server.addListener(newMessageListener)
        connectedUser.value = stored
        connectionState.value = ConnectionState.Connected
        initializationState.value = InitializationState.COMPLETE
        Result.Success(ConnectionData(stored, UUID.randomUUID().toString()))
    }

    /** Sets the fields in [set] ("name", "image" or extra data such as "dndEnabled") on user [id]. */
    public fun partialUpdateUser(id: String, set: Map<String, Any>): Call<User> =
        userCall { server.partialUpdateUser(id, set) }

    /** Disconnects the connected user; [flushPersistence] also forgets the composer drafts. */
    public fun disconnect(flushPersistence: Boolean): Call<Unit> = LocalCall {
        connectedUser.value?.let { server.disconnect(it.id) }
        server.removeListener(newMessageListener)
        if (flushPersistence) drafts.value = emptyMap()
        watchedChannels.clear()
        connectedUser.value = null
        connectionState.value = ConnectionState.Offline
        initializationState.value = InitializationState.NOT_INITIALIZED
        Result.Success(Unit)
    }

    /**
     * Creates a channel of [channelType] with [memberIds] and the connected user. An empty
     * [channelId] makes the distinct channel of these members. "name" and "image" in [extraData]
     * name the channel.
     */
    public fun createChannel(
        channelType: String,
        channelId: String,
        memberIds: List<String>,
        extraData: Map<String, Any>,
    ): Call<Channel> = userCall { me -> server.createChannel(me, channelType, channelId, memberIds, extraData) }

    /** The channel [cid] ("type:id"; a bare id is a "messaging" channel). */
    public fun channel(cid: String): ChannelClient {
        val type = cid.substringBefore(':', "messaging")
        val id = cid.substringAfter(':')
        return ChannelClient(this, type, id)
    }

    /** Adds the connected user's [reaction]; with [enforceUnique] it replaces the user's others. */
    public fun sendReaction(reaction: Reaction, enforceUnique: Boolean = false): Call<Reaction> =
        userCall { me -> server.sendReaction(me, reaction.messageId, reaction.type, enforceUnique) }

    public fun deleteReaction(messageId: String, reactionType: String): Call<Message> =
        userCall { me -> server.deleteReaction(me, messageId, reactionType) }

    public fun deleteMessage(messageId: String): Call<Message> = userCall { me -> server.deleteMessage(me, messageId) }

    public fun pinMessage(message: Message): Call<Message> = userCall { me -> server.pinMessage(me, message.id, true) }

    public fun unpinMessage(message: Message): Call<Message> = userCall { me -> server.pinMessage(me, message.id, false) }

    /** The connected user's channels that meet [filter] (all when null), in [sort]'s order. */
    internal fun queryChannelsNow(filter: FilterObject?, sort: QuerySortByField): List<Channel> {
        val me = connectedUser.value ?: return emptyList()
        return server.data.value.channelsOf(me.id)
            .filter { filter?.matches(channelFields(it)) ?: true }
            .sortedWith(sort.comparator(::channelFields))
    }

    /** The channel [cid] as the connected user sees it, following the store. */
    internal fun channelFlow(cid: String): StateFlow<Channel?> =
        derivedStateFlow(server.data, connectedUser) { server.data.value.channelFor(cid, connectedUser.value?.id) }

    internal fun isMuted(cid: String): Boolean =
        connectedUser.value?.let { server.data.value.isMuted(cid, it.id) } == true

    internal fun <T : Any> userCall(task: (String) -> Result<T>): Call<T> = LocalCall {
        val me = connectedUser.value ?: return@LocalCall Result.Failure(Error.GenericError("No user is connected"))
        task(me.id)
    }

    internal fun dismissNotifications(channelType: String, channelId: String) {
        notificationHandler?.dismissChannelNotifications(channelType, channelId)
    }

    private fun channelFields(channel: Channel): Map<String, Any?> = channel.extraData + mapOf(
        "type" to channel.type,
        "id" to channel.id,
        "cid" to channel.cid,
        "name" to channel.name,
        "pinned_at" to channel.pinnedAt,
        "archived_at" to channel.archivedAt,
        "last_message_at" to channel.lastMessageAt,
        "last_updated" to (channel.lastMessageAt?.takeIf { it.after(channel.updatedAt) } ?: channel.updatedAt),
        "created_at" to channel.createdAt,
        "updated_at" to channel.updatedAt,
        "unread_count" to channel.unreadCount,
    )

    /** Builds the client for [apiKey]; the client built last is [ChatClient.instance]. */
    public class Builder(private val apiKey: String, private val appContext: Context) {
        private val plugins = mutableListOf<PluginFactory>()
        private var notificationConfig = NotificationConfig()
        private var notificationHandler: NotificationHandler? = null

        public fun withPlugins(vararg pluginFactories: PluginFactory): Builder = apply { plugins += pluginFactories }

        public fun notifications(config: NotificationConfig, handler: NotificationHandler? = null): Builder = apply {
            notificationConfig = config
            notificationHandler = handler
        }

        public fun build(): ChatClient =
            ChatClient(apiKey, appContext.applicationContext ?: appContext, plugins.toList(), notificationConfig, notificationHandler)
                .also { current = it }
    }

    public companion object {
        @Volatile
        private var current: ChatClient? = null

        /** The client built last; the chat screens' view-model factories use it. */
        public fun instance(): ChatClient =
            checkNotNull(current) { "ChatClient.Builder.build() must be called before using the chat" }
    }
}

/** Calls on one channel for the connected user. */
public class ChannelClient internal constructor(
    private val client: ChatClient,
    public val channelType: String,
    public val channelId: String,
) {
    public val cid: String get() = "$channelType:$channelId"

    public fun addMembers(memberIds: List<String>): Call<Channel> =
        client.userCall { me -> client.server.addMembers(me, cid, memberIds) }

    public fun removeMembers(memberIds: List<String>): Call<Channel> =
        client.userCall { me -> client.server.removeMembers(me, cid, memberIds) }

    /** Sends [message]; a [Message.parentId] makes it a reply in that message's thread. */
    public fun sendMessage(message: Message): Call<Message> =
        client.userCall { me -> client.server.sendMessage(me, cid, message) }

    /** Marks the channel read by the connected user, so its unread count drops to zero. */
    public fun markRead(): Call<Unit> = client.userCall { me ->
        client.server.markRead(me, cid).onSuccess { client.dismissNotifications(channelType, channelId) }
    }

    public fun mute(): Call<Channel> = membership { member, _ -> member.copy(muted = true) }

    public fun unmute(): Call<Channel> = membership { member, _ -> member.copy(muted = false) }

    public fun pin(): Call<Channel> = membership { member, now -> member.copy(pinnedAt = now) }

    public fun unpin(): Call<Channel> = membership { member, _ -> member.copy(pinnedAt = null) }

    public fun archive(): Call<Channel> = membership { member, now -> member.copy(archivedAt = now) }

    public fun unarchive(): Call<Channel> = membership { member, _ -> member.copy(archivedAt = null) }

    /** Hides the channel from the connected user's list until a new message arrives. */
    public fun hide(): Call<Channel> = membership { member, _ -> member.copy(hidden = true) }

    /** Sets "name", "image" or other data of the channel. */
    public fun updatePartial(set: Map<String, Any>): Call<Channel> =
        client.userCall { me -> client.server.updateChannel(me, cid, set) }

    /** Deletes the channel for everyone; only its creator may. */
    public fun delete(): Call<Channel> = client.userCall { me -> client.server.deleteChannel(me, cid) }

    private fun membership(
        change: (io.getstream.chat.android.client.internal.MemberRecord, java.util.Date) -> io.getstream.chat.android.client.internal.MemberRecord,
    ): Call<Channel> = client.userCall { me -> client.server.updateMembership(me, cid, change) }
}
