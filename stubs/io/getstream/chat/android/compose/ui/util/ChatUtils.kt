// Stand-in for Stream Chat for Android's compose utilities (io.getstream.chat.android.compose.ui.util),
// which no registry serves: channel helpers and the reaction icon factory.
package io.getstream.chat.android.compose.ui.util

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User

/** A distinct channel ("!members" in its id) of two members, one of them [currentUser]. */
public fun Channel.isOneToOne(currentUser: User?): Boolean =
    id.startsWith("!members") && members.size == 2 && members.any { it.user.id == currentUser?.id }

/** The channel's members other than [currentUser]. */
public fun Channel.getOtherUsers(currentUser: User?): List<User> =
    members.map { it.user }.filter { it.id != currentUser?.id }

/** Which reactions can be given, and how each is shown. */
public interface ReactionIconFactory {
    /** The reaction types the user can pick, in order. */
    public fun supportedReactions(): List<String>

    /** The emoji that shows a reaction of [type]. */
    public fun emojiOf(type: String): String

    public companion object {
        private val defaultReactions = linkedMapOf(
            "like" to "\uD83D\uDC4D",
            "love" to "\u2764\uFE0F",
            "haha" to "\uD83D\uDE02",
            "wow" to "\uD83D\uDE2E",
            "sad" to "\uD83D\uDE14",
        )

        /** Like, love, haha, wow and sad; an unknown type shows as its name. */
        public fun defaultFactory(): ReactionIconFactory = object : ReactionIconFactory {
            override fun supportedReactions(): List<String> = defaultReactions.keys.toList()

            override fun emojiOf(type: String): String = defaultReactions[type] ?: type
        }
    }
}
