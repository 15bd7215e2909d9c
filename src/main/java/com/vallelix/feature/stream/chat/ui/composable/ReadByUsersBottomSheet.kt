/*
 * Shows, in a modal bottom sheet, a horizontal row of the users who have read a message, each
 * drawn as an avatar above a one-line name. The sheet composable takes each ChannelUserRead
 * entry's user and hands it to the item composable. Colours, shapes and sizes come from ChatTheme,
 * and closing the sheet is left to the caller through onDismiss.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.compose.ui.components.avatar.Avatar
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.models.ChannelUserRead
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.utils.extensions.initials

/**
 * Bottom sheet displaying the users who have read a message.
 *
 * @param readers The list of [ChannelUserRead] entries to display.
 * @param onDismiss Called when the sheet should be dismissed.
 */
@Composable
fun ReadByUsersBottomSheet(
    readers: List<ChannelUserRead>,
    onDismiss: () -> Unit,
) {
    // Swiping or tapping outside only calls onDismiss, so the caller has to stop composing this
    // sheet for it to go away.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = ChatTheme.colors.barsBackground,
    ) {
        // Center arrangement keeps a short list of readers in the middle of the sheet; a longer
        // list fills the width and scrolls sideways.
        LazyRow(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 4.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Items are keyed by user id, so each reader must have a distinct id, because LazyRow
            // rejects duplicate keys.
            items(readers, key = { it.user.id }) { read ->
                ReadByUserItem(user = read.user)
            }
        }
    }
}

/**
 * Displays a single user in the read-by list with their avatar and name.
 */
@Composable
internal fun ReadByUserItem(
    user: User,
) {
    // The 8dp side padding on each item puts 16dp between neighbouring avatars.
    Column(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Avatar(
            modifier = Modifier
                .size(ChatTheme.dimens.userReactionItemAvatarSize)
                .clip(ChatTheme.shapes.avatar)
                .background(ChatTheme.colors.appBackground),
            imageUrl = user.image,
            initials = user.initials,
            shape = ChatTheme.shapes.avatar,
        )
        // The name is held to the avatar's width and cut with an ellipsis, so every column stays
        // as wide as its avatar. An empty name falls back to the id: with name "" and id "u1",
        // "u1" is shown.
        Text(
            modifier = Modifier
                .padding(top = 6.dp)
                .width(ChatTheme.dimens.userReactionItemAvatarSize),
            text = user.name.ifEmpty { user.id },
            style = ChatTheme.typography.footnoteBold,
            color = ChatTheme.colors.textHighEmphasis,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
