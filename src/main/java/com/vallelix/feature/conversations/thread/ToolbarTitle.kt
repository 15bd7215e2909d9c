/*
 * Renders a ConversationThreadState as the toolbar's title row. It reads only title and iconUrl
 * and keeps no state, so it redraws with each state passed in.
 */
package com.vallelix.feature.conversations.thread

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.compose.NetworkColorsComposableUtils

/** The conversation's icon and title in the toolbar's colours; a tap goes to [onTitleClick]. */
@Composable
internal fun ToolbarTitle(state: ConversationThreadState, onTitleClick: () -> Unit) {
    // The click covers the whole row, icon and text alike, and the gap between them comes from the
    // theme spacing.
    Row(
        modifier = Modifier.clickable(onClick = onTitleClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
    ) {
        // iconUrl is null for a conversation with no icon and more than one other participant;
        // Avatar then draws whatever it draws without an image.
        Avatar(imageUrl = state.iconUrl, config = AvatarDefaults.config())
        // A long joined list of participant names is cut to one line with an ellipsis.
        Text(
            text = state.title,
            color = NetworkColorsComposableUtils.toolbarFgColor,
            style = VallelixTheme.typography.textMdSemibold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
