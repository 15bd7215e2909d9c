// Part of the stand-in for Stream Chat for Android's client, which no registry serves. There is no
// chat server here: this in-process store does the server's part for every ChatClient built with
// the same API key. It keeps users, channels with their members, messages, reactions, pins and
// reads, and answers each user with the channels as that user sees them.
package io.getstream.chat.android.client.internal

import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelCapabilities
import io.getstream.chat.android.models.ChannelUserRead
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User
import io.getstream.result.Error
import io.getstream.result.Result
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal data class MemberRecord(
    val userId: String,
    val createdAt: Date,
    val channelRole: String = "channel_member",
    val lastRead: Date,
    val muted: Boolean = false,
    val hidden: Boolean = false,
    val pinnedAt: Date? = null,
    val archivedAt: Date? = null,
)

internal data class ChannelRecord(
    val type: String,
    val id: String,
    val name: String,
    val image: String,
    val extraData: Map<String, Any>,
    val createdBy: String,
    val createdAt: Date,
    val updatedAt: Date,
    val members: List<MemberRecord>,
    val messages: List<Message> = emptyList(),
    val deleted: Boolean = false,
) {
    val cid: String get() = "$type:$id"

    fun member(userId: String): MemberRecord? = members.firstOrNull { it.userId == userId }

    fun unreadFor(member: MemberRecord): Int = messages.count {
        it.deletedAt == null && it.user.id != member.userId && (it.createdAt ?: Date(0)).after(member.lastRead)
    }

    fun capabilitiesFor(userId: String): Set<String> {
        if (member(userId) == null) return emptySet()
        val capabilities = mutableSetOf(
            ChannelCapabilities.SEND_MESSAGE,
            ChannelCapabilities.SEND_REACTION,
            ChannelCapabilities.PIN_MESSAGE,
            ChannelCapabilities.MUTE_CHANNEL,
            ChannelCapabilities.LEAVE_CHANNEL,
            ChannelCapabilities.UPDATE_CHANNEL,
            ChannelCapabilities.UPDATE_CHANNEL_MEMBERS,
        )
        if (createdBy == userId) capabilities += ChannelCapabilities.DELETE_CHANNEL
        return capabilities
    }
}

internal data class ServerData(
    val users: Map<String, User> = emptyMap(),
    val channels: Map<String, ChannelRecord> = emptyMap(),
) {
    fun user(id: String): User = users[id] ?: User(id = id)

    /** The channel [cid] as [userId] sees it, or null when there is no such channel. */
    fun channelFor(cid: String, userId: String?): Channel? {
        val record = channels[cid]?.takeUnless { it.deleted } ?: return null
        val own = userId?.let { record.member(it) }
        val messages = record.messages.map { message ->
            message.copy(
                user = user(message.user.id),
                latestReactions = message.latestReactions.map { it.copy(user = it.user?.let { u -> user(u.id) }) },
                replyCount = record.messages.count { it.parentId == message.id && it.deletedAt == null },
            )
        }
        return Channel(
            id = record.id,
            type = record.type,
            name = record.name,
            image = record.image,
            createdBy = user(record.createdBy),
            createdAt = record.createdAt,
            updatedAt = record.updatedAt,
            lastMessageAt = messages.lastOrNull { it.deletedAt == null }?.createdAt,
            members = record.members.map { Member(user(it.userId), it.channelRole) },
            messages = messages,
            read = record.members.map { ChannelUserRead(user(it.userId), it.lastRead, record.unreadFor(it)) },
            unreadCount = own?.let { record.unreadFor(it) } ?: 0,
            ownCapabilities = userId?.let { record.capabilitiesFor(it) } ?: emptySet(),
            pinnedAt = own?.pinnedAt,
            archivedAt = own?.archivedAt,
            extraData = record.extraData,
        )
    }

    /** The channels that [userId] belongs to and has not hidden. */
    fun channelsOf(userId: String): List<Channel> = channels.values
        .filter { !it.deleted && it.member(userId)?.hidden == false }
        .mapNotNull { channelFor(it.cid, userId) }

    fun isMuted(cid: String, userId: String): Boolean = channels[cid]?.member(userId)?.muted == true
}

/** A message that was written to a channel, told to every connected client. */
internal fun interface NewMessageListener {
    fun onNewMessage(cid: String, message: Message)
}

internal class ChatServer private constructor() {

    private val _data = MutableStateFlow(ServerData())
    val data: StateFlow<ServerData> = _data

    private val lock = Any()
    private var lastTime = 0L
    private val listeners = mutableListOf<NewMessageListener>()

    /** Server time, strictly increasing so that reads and messages never share an instant. */
    private fun now(): Date {
        lastTime = maxOf(System.currentTimeMillis(), lastTime + 1)
        return Date(lastTime)
    }

    private fun <T : Any> write(block: (ServerData, Date) -> Pair<ServerData, Result<T>>): Result<T> =
        synchronized(lock) {
            val (next, result) = try {
                block(_data.value, now())
            } catch (e: RuntimeException) {
                // A refused write changes nothing and is answered as a failure.
                ServerData() to Result.Failure(Error.ThrowableError(e.message ?: "Request failed", e))
            }
            if (result is Result.Success) _data.value = next
            result
        }

    private fun failure(message: String): Pair<ServerData, Result<Nothing>> =
        ServerData() to Result.Failure(Error.GenericError(message))

    /** The refusal of a channel with [userIds] that the service has no users for, or null when it has them all. */
    private fun unknownUsers(data: ServerData, userIds: List<String>): String? =
        userIds.filter { it !in data.users }.takeIf { it.isNotEmpty() }
            ?.let { "The following users are members of the channel but don't exist: [${it.joinToString(", ")}]" }

    /** Changes channel [cid] for [userId], who must be a member with [capability]. */
    private fun <T : Any> writeChannel(
        userId: String,
        cid: String,
        capability: String?,
        block: (ChannelRecord, Date) -> Pair<ChannelRecord, T>,
    ): Result<T> = write { data, now ->
        val record = data.channels[cid]?.takeUnless { it.deleted }
            ?: return@write failure("Channel $cid doesn't exist")
        if (record.member(userId) == null) return@write failure("User $userId is not a member of channel $cid")
        if (capability != null && capability !in record.capabilitiesFor(userId)) {
            return@write failure("User $userId may not $capability in channel $cid")
        }
        val (changed, value) = block(record, now)
        data.copy(channels = data.channels + (cid to changed)) to Result.Success(value)
    }

    private fun ChannelRecord.updateMember(userId: String, change: (MemberRecord) -> MemberRecord) =
        copy(members = members.map { if (it.userId == userId) change(it) else it })

    private fun ChannelRecord.updateMessage(messageId: String, change: (Message) -> Message) =
        copy(messages = messages.map { if (it.id == messageId) change(it) else it })

    private fun cidOfMessage(messageId: String): String? =
        _data.value.channels.values.firstOrNull { record -> record.messages.any { it.id == messageId } }?.cid

    fun addListener(listener: NewMessageListener) = synchronized(lock) { listeners += listener }

    fun removeListener(listener: NewMessageListener) = synchronized(lock) { listeners -= listener }

    /**
     * Stores [user] with its presence. Its name and image stay what the service knows (set by the app's
     * backend through [syncUser]), not what the client sends: a user it doesn't know yet has none.
     */
    fun connect(user: User): User = synchronized(lock) {
        val known = _data.value.users[user.id]
        val stored = user.copy(name = known?.name.orEmpty(), image = known?.image.orEmpty(), online = true, lastActive = now())
        _data.value = _data.value.copy(users = _data.value.users + (user.id to stored))
        stored
    }

    /** Sets the fields in [set] on user [userId]: "name", "image", anything else as extra data. */
    fun partialUpdateUser(userId: String, set: Map<String, Any>): Result<User> = synchronized(lock) {
        val data = _data.value
        val user = data.users[userId] ?: return Result.Failure(Error.GenericError("User $userId doesn't exist"))
        val updated = user.copy(
            name = set["name"] as? String ?: user.name,
            image = set["image"] as? String ?: user.image,
            extraData = user.extraData + (set - "name" - "image"),
        )
        _data.value = data.copy(users = data.users + (userId to updated))
        Result.Success(updated)
    }

    /** The app's backend bringing user [userId] up to date with its profile: name and image; a new user is created. */
    fun syncUser(userId: String, name: String, image: String) = synchronized(lock) {
        val data = _data.value
        val user = data.users[userId] ?: User(id = userId)
        _data.value = data.copy(users = data.users + (userId to user.copy(name = name, image = image)))
    }

    fun disconnect(userId: String) = synchronized(lock) {
        val data = _data.value
        val user = data.users[userId] ?: return@synchronized
        _data.value = data.copy(users = data.users + (userId to user.copy(online = false, lastActive = now())))
    }

    /**
     * Creates channel "[type]:[id]" with [memberIds], or returns it when it exists. An empty [id]
     * makes a distinct channel of exactly these members: the same members always get the same one.
     * Members the service has no user for are refused, as they are by [addMembers].
     */
    fun createChannel(
        userId: String,
        type: String,
        id: String,
        memberIds: List<String>,
        extraData: Map<String, Any>,
    ): Result<Channel> {
        val members = (memberIds + userId).distinct()
        val channelId = id.ifEmpty {
            "!members-" + UUID.nameUUIDFromBytes(members.sorted().joinToString(",").toByteArray())
                .toString().replace("-", "")
        }
        val cid = "$type:$channelId"
        val result = write { data, now ->
            val existing = data.channels[cid]
            if (existing != null && !existing.deleted) return@write data to Result.Success(Unit)
            unknownUsers(data, members)?.let { return@write failure(it) }
            val record = ChannelRecord(
                type = type,
                id = channelId,
                name = extraData["name"] as? String ?: "",
                image = extraData["image"] as? String ?: "",
                extraData = extraData - "name" - "image",
                createdBy = userId,
                createdAt = now,
                updatedAt = now,
                members = members.map { MemberRecord(userId = it, createdAt = now, lastRead = now) },
            )
            data.copy(channels = data.channels + (cid to record)) to Result.Success(Unit)
        }
        return result.map { _data.value.channelFor(cid, userId)!! }
    }

    fun addMembers(userId: String, cid: String, memberIds: List<String>): Result<Channel> {
        unknownUsers(_data.value, memberIds)?.let { return Result.Failure(Error.GenericError(it)) }
        return writeChannel(userId, cid, ChannelCapabilities.UPDATE_CHANNEL_MEMBERS) { record, now ->
            val added = memberIds.distinct().filter { record.member(it) == null }
                .map { MemberRecord(userId = it, createdAt = now, lastRead = now) }
            record.copy(members = record.members + added, updatedAt = now) to Unit
        }.map { _data.value.channelFor(cid, userId)!! }
    }

    /** Removes [memberIds]; the creator may remove anyone, any member may remove itself. */
    fun removeMembers(userId: String, cid: String, memberIds: List<String>): Result<Channel> {
        val record = _data.value.channels[cid]
        if (record != null && record.createdBy != userId && memberIds.any { it != userId }) {
            return Result.Failure(Error.GenericError("Only the creator of channel $cid may remove other members"))
        }
        return writeChannel(userId, cid, null) { rec, now ->
            rec.copy(members = rec.members.filter { it.userId !in memberIds }, updatedAt = now) to Unit
        }.map { _data.value.channelFor(cid, userId) ?: Channel() }
    }

    fun sendMessage(userId: String, cid: String, message: Message): Result<Message> {
        var sent: Message? = null
        val result = writeChannel(userId, cid, ChannelCapabilities.SEND_MESSAGE) { record, now ->
            if (message.parentId != null && record.messages.none { it.id == message.parentId }) {
                throw IllegalArgumentException("No message ${message.parentId} in channel $cid")
            }
            val stored = message.copy(
                id = message.id.ifEmpty { UUID.randomUUID().toString() },
                cid = cid,
                user = User(id = userId),
                createdAt = now,
            )
            sent = stored
            // A new message shows a hidden channel again; the author has read up to it.
            val members = record.members.map {
                if (it.userId == userId) it.copy(lastRead = now, hidden = false) else it.copy(hidden = false)
            }
            record.copy(messages = record.messages + stored, members = members, updatedAt = now) to stored
        }
        if (result is Result.Success) {
            val storedMessage = _data.value.channelFor(cid, userId)!!.messages.first { it.id == sent!!.id }
            synchronized(lock) { listeners.toList() }.forEach { it.onNewMessage(cid, storedMessage) }
            return Result.Success(storedMessage)
        }
        return result
    }

    /** Deletes the message [messageId]: its author or the channel's creator may. */
    fun deleteMessage(userId: String, messageId: String): Result<Message> {
        val cid = cidOfMessage(messageId) ?: return Result.Failure(Error.GenericError("No message $messageId"))
        return writeChannel(userId, cid, null) { record, now ->
            val message = record.messages.first { it.id == messageId }
            if (message.user.id != userId && record.createdBy != userId) {
                throw IllegalStateException("User $userId may not delete message $messageId")
            }
            record.updateMessage(messageId) { it.copy(deletedAt = now) } to Unit
        }.map { message(messageId, userId) }
    }

    /** Adds [userId]'s reaction of [type]; with [enforceUnique] it replaces its other reactions. */
    fun sendReaction(userId: String, messageId: String, type: String, enforceUnique: Boolean): Result<Reaction> {
        val cid = cidOfMessage(messageId) ?: return Result.Failure(Error.GenericError("No message $messageId"))
        return writeChannel(userId, cid, ChannelCapabilities.SEND_REACTION) { record, now ->
            val reaction = Reaction(messageId, type, User(id = userId), now)
            record.updateMessage(messageId) { message ->
                val kept = message.latestReactions.filterNot {
                    it.userId == userId && (enforceUnique || it.type == type)
                }
                message.copy(latestReactions = kept + reaction)
            } to reaction
        }.map { it.copy(user = _data.value.user(userId)) }
    }

    fun deleteReaction(userId: String, messageId: String, type: String): Result<Message> {
        val cid = cidOfMessage(messageId) ?: return Result.Failure(Error.GenericError("No message $messageId"))
        return writeChannel(userId, cid, null) { record, _ ->
            record.updateMessage(messageId) { message ->
                message.copy(latestReactions = message.latestReactions.filterNot { it.userId == userId && it.type == type })
            } to Unit
        }.map { message(messageId, userId) }
    }

    fun pinMessage(userId: String, messageId: String, pinned: Boolean): Result<Message> {
        val cid = cidOfMessage(messageId) ?: return Result.Failure(Error.GenericError("No message $messageId"))
        return writeChannel(userId, cid, ChannelCapabilities.PIN_MESSAGE) { record, now ->
            record.updateMessage(messageId) {
                it.copy(
                    pinned = pinned,
                    pinnedAt = if (pinned) now else null,
                    pinnedBy = if (pinned) User(id = userId) else null,
                )
            } to Unit
        }.map { message(messageId, userId) }
    }

    private fun message(messageId: String, userId: String): Message {
        val cid = cidOfMessage(messageId)!!
        return _data.value.channelFor(cid, userId)!!.messages.first { it.id == messageId }
    }

    /** Marks everything in [cid] read by [userId]. */
    fun markRead(userId: String, cid: String): Result<Unit> =
        writeChannel(userId, cid, null) { record, now -> record.updateMember(userId) { it.copy(lastRead = now) } to Unit }

    /** Changes [userId]'s own settings for [cid]: mute, pin, archive, hide. */
    fun updateMembership(userId: String, cid: String, change: (MemberRecord, Date) -> MemberRecord): Result<Channel> =
        writeChannel(userId, cid, null) { record, now -> record.updateMember(userId) { change(it, now) } to Unit }
            .map { _data.value.channelFor(cid, userId)!! }

    /** Sets the channel's name, image or other data. */
    fun updateChannel(userId: String, cid: String, set: Map<String, Any>): Result<Channel> =
        writeChannel(userId, cid, ChannelCapabilities.UPDATE_CHANNEL) { record, now ->
            record.copy(
                name = set["name"] as? String ?: record.name,
                image = set["image"] as? String ?: record.image,
                extraData = record.extraData + (set - "name" - "image"),
                updatedAt = now,
            ) to Unit
        }.map { _data.value.channelFor(cid, userId)!! }

    fun deleteChannel(userId: String, cid: String): Result<Channel> {
        val before = _data.value.channelFor(cid, userId)
        return writeChannel(userId, cid, ChannelCapabilities.DELETE_CHANNEL) { record, now ->
            record.copy(deleted = true, updatedAt = now) to Unit
        }.map { before!! }
    }

    companion object {
        private val servers = ConcurrentHashMap<String, ChatServer>()

        /** The store of the app that [apiKey] names. */
        fun forApiKey(apiKey: String): ChatServer = servers.getOrPut(apiKey) { ChatServer() }
    }
}

/** Attachments of [types] in the messages of [channel], newest first, with their message. */
internal fun attachmentsOf(channel: Channel?, types: List<String>): List<Pair<Message, Attachment>> =
    channel?.messages.orEmpty()
        .filter { it.deletedAt == null }
        .flatMap { message -> message.attachments.filter { it.type in types }.map { message to it } }
        .reversed()
