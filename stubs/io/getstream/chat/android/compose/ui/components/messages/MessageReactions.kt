// Stand-in for Stream Chat for Android's MessageReactions
// (io.getstream.chat.android.compose.ui.components.messages), which no registry serves.
package io.getstream.chat.android.compose.ui.components.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.theme.MessageReactionItemState

/** Each reaction's emoji with its count; the connected user's own reactions are highlighted. */
@Composable
public fun MessageReactions(
    reactions: List<MessageReactionItemState>,
    modifier: Modifier = Modifier,
) {
    val iconFactory = ChatTheme.reactionIconFactory
    Row(
        modifier = modifier.background(ChatTheme.colors.barsBackground, RoundedCornerShape(16.dp)),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Each reaction is drawn here as emoji text followed by its count, whereas the library
        // draws the icon painter that its reaction icon factory gives for the type.
        reactions.forEach { reaction ->
            Text(
                text = iconFactory.emojiOf(reaction.type) + " " + reaction.count,
                style = ChatTheme.typography.footnote,
                color = if (reaction.isOwnReaction) ChatTheme.colors.primaryAccent else ChatTheme.colors.textHighEmphasis,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (reaction.isOwnReaction) ChatTheme.colors.highlight else ChatTheme.colors.barsBackground)
                    .padding(horizontal = 4.dp, vertical = 2.dp),
            )
        }
    }
}
