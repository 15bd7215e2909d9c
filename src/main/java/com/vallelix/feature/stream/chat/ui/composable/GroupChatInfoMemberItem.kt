/*
 * Renders one row of a group chat's member list: an avatar with an optional presence badge, the
 * member's name and last-seen line, and a trailing role label. The row is clickable only when a
 * handler is passed. Banned members get their name and last-seen text in the theme's error color.
 * The role label checks the owner flag first and then the channel role.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vallelix.feature.stream.chat.utils.getLastSeenText
import com.vallelix.feature.stream.chat.utils.shouldShowOnlineIndicator
import io.getstream.chat.android.compose.state.OnlineIndicatorAlignment
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.User
import nl.vallelix.g4sforyou.R

@Composable
fun GroupChatInfoMemberItem(
    modifier: Modifier,
    currentUser: User?,
    member: Member,
    isOwner: Boolean,
    onClick: (() -> Unit)?,
) {
    // The clickable modifier sits outermost in the chain, so the minimum touch size and the
    // padding added after it both fall inside the tappable area; a null handler leaves the row
    // inert.
    val memberItemModifier = if (onClick != null) {
        modifier.clickable(onClick = onClick)
    } else {
        modifier
    }.minimumInteractiveComponentSize()
        .padding(horizontal = 16.dp, vertical = 8.dp)

    val user = member.user

    Row(
        modifier = memberItemModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The badge appears only when shouldShowOnlineIndicator, given the theme's presence
        // setting and the current user, returns true; the avatar has no click handler of its own.
        ChatTheme.componentFactory.UserAvatar(
            modifier = Modifier.size(ChatTheme.dimens.channelAvatarSize),
            user = user,
            textStyle = ChatTheme.typography.title3Bold,
            showOnlineIndicator = user.shouldShowOnlineIndicator(ChatTheme.userPresence, currentUser),
            onlineIndicator = {
                PresenceIndicator(
                    alignment = OnlineIndicatorAlignment.TopEnd,
                    user = user,
                )
            },
            onClick = null,
        )
        // A weight of 1f gives this column all the width left between the avatar and the role
        // label, so a long name is ellipsized rather than pushing the label off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A blank name, such as an empty string or only spaces, falls back to the user's id,
            // so the row never shows an empty title.
            val userName = if (user.name.isNotBlank()) user.name else user.id

            Text(
                text = userName,
                color = if (member.banned) {
                    ChatTheme.colors.errorAccent
                } else {
                    ChatTheme.colors.textHighEmphasis
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ChatTheme.typography.bodyBold,
            )

            val lastSeenText = user.getLastSeenText(LocalContext.current)

            Text(
                text = lastSeenText,
                color = if (member.banned) {
                    ChatTheme.colors.errorAccent
                } else {
                    ChatTheme.colors.textLowEmphasis
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ChatTheme.typography.footnote,
            )
        }
        // Owners always show the owner label. Otherwise "channel_moderator" maps to a localized
        // label, while "channel_member" and null give an empty label. Any other role, for example
        // "admin", is shown as its raw string. The null branch runs before the else branch, so the
        // else branch only sees non-null roles.
        val text = if (isOwner) {
            stringResource(id = R.string.stream_ui_channel_info_member_owner)
        } else {
            when (member.channelRole) {
                "channel_moderator" -> stringResource(id = R.string.stream_ui_channel_info_member_moderator)
                "channel_member" -> ""
                null -> ""
                else -> member.channelRole!!
            }
        }
        Text(
            text = text,
            color = ChatTheme.colors.textLowEmphasis,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ChatTheme.typography.footnote,
        )
    }
}
