// Stand-in for Stream Chat for Android's ui-utils extensions (io.getstream.chat.android.uiutils.extension),
// which no registry serves: a user's presence text and a channel's member status text, built from
// the resources the caller passes.
package io.getstream.chat.android.uiutils.extension

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User

/**
 * [userOnlineResId] while the user is online; else when it was last seen: [userLastSeenJustNowResId]
 * within the last minute, otherwise [userLastSeenResId] with the relative time as its argument.
 * Empty when that is not known.
 */
public fun User.getLastSeenText(
    context: Context,
    @StringRes userOnlineResId: Int,
    @StringRes userLastSeenJustNowResId: Int,
    @StringRes userLastSeenResId: Int,
): String {
    if (online) return context.getString(userOnlineResId)
    val lastActive = lastActive ?: return ""
    val now = System.currentTimeMillis()
    return if (now - lastActive.time < DateUtils.MINUTE_IN_MILLIS) {
        context.getString(userLastSeenJustNowResId)
    } else {
        context.getString(
            userLastSeenResId,
            DateUtils.getRelativeTimeSpanString(lastActive.time, now, DateUtils.MINUTE_IN_MILLIS).toString(),
        )
    }
}

/**
 * For a distinct channel of two members, the other member's presence text; otherwise the member
 * count, with how many of them are online when any are. The connected user counts as online when
 * [currentUserCountsAsOnline], the others when [otherUsersCountAsOnline].
 */
public fun Channel.getMembersStatusText(
    context: Context,
    currentUser: User?,
    currentUserCountsAsOnline: Boolean,
    otherUsersCountAsOnline: Boolean,
    @StringRes userOnlineResId: Int,
    @StringRes userLastSeenJustNowResId: Int,
    @StringRes userLastSeenResId: Int,
    @PluralsRes memberCountResId: Int,
    @StringRes memberCountWithOnlineResId: Int,
): String {
    val others = members.map { it.user }.filter { it.id != currentUser?.id }
    if (id.startsWith("!members") && members.size == 2 && others.size == 1) {
        return others.single().getLastSeenText(context, userOnlineResId, userLastSeenJustNowResId, userLastSeenResId)
    }
    val onlineCount = members.count { member ->
        val isCurrent = member.user.id == currentUser?.id
        member.user.online && if (isCurrent) currentUserCountsAsOnline else otherUsersCountAsOnline
    }
    val memberCountText = context.resources.getQuantityString(memberCountResId, members.size, members.size)
    return if (onlineCount > 0) {
        memberCountText + ", " + context.getString(memberCountWithOnlineResId, onlineCount)
    } else {
        memberCountText
    }
}
