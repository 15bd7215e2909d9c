/*
 * Derives chat display details from Stream models; the do-not-disturb flag in a user's extra data
 * also picks the online label in the last-seen text.
 */
package com.vallelix.feature.stream.chat.utils

import android.content.Context
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.model.UserPresence
import io.getstream.chat.android.uiutils.extension.getLastSeenText
import nl.vallelix.g4sforyou.R

const val DND_ENABLED = "dndEnabled"

/**
 * A missing key or a non-Boolean value counts as off.
 */
fun User.isDnDEnabled(): Boolean = extraData[DND_ENABLED] as? Boolean ?: false

fun User.shouldShowOnlineIndicator(
    userPresence: UserPresence,
    currentUser: User?,
): Boolean = if (id == currentUser?.id) {
    userPresence.currentUser.showOnlineIndicator
} else {
    userPresence.otherUsers.showOnlineIndicator
}

/**
 * Delegates to the library overload with three string resources; only the online label switches
 * with do-not-disturb.
 */
fun User.getLastSeenText(context: Context): String = this.getLastSeenText(
    context,
    if (isDnDEnabled()) {
        R.string.ONLINE_DO_NOT_DISTURB
    } else {
        R.string.stream_compose_user_status_online
    },
    R.string.stream_compose_user_status_last_seen_just_now,
    R.string.stream_compose_user_status_last_seen,
)

// Channels created from a member list carry "!members" in their cid.
fun Message.isPrivateMessage(): Boolean = cid.contains("!members")
