// Stand-in for Stream Chat for Android's models (io.getstream.chat.android.models), which no
// registry serves: the chat models the app and the stand-in's chat screens use, with the fields
// they read. Written from the app's callers.
package io.getstream.chat.android.models

import java.util.Date

/** A chat user. [extraData] carries the app's own flags, such as "dndEnabled". */
public data class User(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val online: Boolean = false,
    val lastActive: Date? = null,
    val extraData: Map<String, Any> = emptyMap(),
)

/** A member of a channel: the user, the role it has there and whether it is banned. */
public data class Member(
    val user: User = User(),
    val channelRole: String? = null,
    val banned: Boolean = false,
) {
    val userId: String get() = user.id
}

/** How far [user] has read a channel: up to [lastRead], with [unreadMessages] left after it. */
public data class ChannelUserRead(
    val user: User,
    val lastRead: Date,
    val unreadMessages: Int = 0,
)

/** A file, image or video sent with a message. */
public data class Attachment(
    val type: String? = null,
    val title: String? = null,
    val assetUrl: String? = null,
    val imageUrl: String? = null,
    val mimeType: String? = null,
    val fileSize: Int = 0,
)

/** A reaction of [type] (such as "like") by [user] to the message [messageId]. */
public data class Reaction(
    val messageId: String = "",
    val type: String = "",
    val user: User? = null,
    val createdAt: Date? = null,
) {
    val userId: String get() = user?.id ?: ""
}

/**
 * A chat message. [parentId] is set for a reply in a thread; [replyCount] counts a message's replies.
 */
public data class Message(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val user: User = User(),
    val parentId: String? = null,
    val createdAt: Date? = null,
    val deletedAt: Date? = null,
    val attachments: List<Attachment> = emptyList(),
    val latestReactions: List<Reaction> = emptyList(),
    val replyCount: Int = 0,
    val pinned: Boolean = false,
    val pinnedAt: Date? = null,
    val pinnedBy: User? = null,
)

/**
 * A channel as the connected user sees it: [pinnedAt] and [archivedAt] are that user's own pin and
 * archive of the channel, [unreadCount] its unread messages there, [ownCapabilities] what it may do.
 * [cid] is "type:id", empty for a blank channel.
 */
public data class Channel(
    val id: String = "",
    val type: String = "",
    val name: String = "",
    val image: String = "",
    val createdBy: User = User(),
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val lastMessageAt: Date? = null,
    val members: List<Member> = emptyList(),
    val messages: List<Message> = emptyList(),
    val read: List<ChannelUserRead> = emptyList(),
    val unreadCount: Int = 0,
    val ownCapabilities: Set<String> = emptySet(),
    val pinnedAt: Date? = null,
    val archivedAt: Date? = null,
    val extraData: Map<String, Any> = emptyMap(),
) {
    val cid: String get() = if (type.isEmpty() && id.isEmpty()) "" else "$type:$id"
}

/** The names of the capabilities in [Channel.ownCapabilities]. */
public object ChannelCapabilities {
    public const val SEND_MESSAGE: String = "send-message"
    public const val SEND_REACTION: String = "send-reaction"
    public const val PIN_MESSAGE: String = "pin-message"
    public const val MUTE_CHANNEL: String = "mute-channel"
    public const val LEAVE_CHANNEL: String = "leave-channel"
    public const val UPDATE_CHANNEL: String = "update-channel"
    public const val UPDATE_CHANNEL_MEMBERS: String = "update-channel-members"
    public const val DELETE_CHANNEL: String = "delete-channel"
}

/** What connecting a user returned: the user as stored and the id of this connection. */
public data class ConnectionData(val user: User, val connectionId: String)

/** The client's link to the chat service. */
public sealed class ConnectionState {
    public data object Connected : ConnectionState()
    public data object Connecting : ConnectionState()
    public data object Offline : ConnectionState()
}

/** Whether a user has been connected to the client. */
public enum class InitializationState { NOT_INITIALIZED, INITIALIZING, COMPLETE }

/** How the reaction groups of a message are ordered. */
public fun interface ReactionSorting : Comparator<ReactionGroup>

/** The reactions of one type on a message. */
public data class ReactionGroup(
    val type: String,
    val count: Int,
    val firstReactionAt: Date,
    val lastReactionAt: Date,
)

/** The most recently used reaction type first. */
public object ReactionSortingByLastReactionAt : ReactionSorting {
    override fun compare(o1: ReactionGroup, o2: ReactionGroup): Int =
        o2.lastReactionAt.compareTo(o1.lastReactionAt)
}
