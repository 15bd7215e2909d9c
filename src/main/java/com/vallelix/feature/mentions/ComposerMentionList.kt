/*
 * Jetpack Compose UI that shows a scrollable list of user mention suggestions, with a line along
 * its top edge and a background fill. Each entry is a clickable row with an avatar, the user's
 * name and an optional job title. A tap passes both the whole suggestions object and the chosen
 * user back to the caller.
 */
package com.vallelix.feature.mentions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.feature.compose.message.UserSuggestions
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.UserUiModel

@Composable
fun ComposerMentionsList(
    modifier: Modifier = Modifier,
    suggestions: UserSuggestions?,
    onClick: (UserSuggestions, UserUiModel) -> Unit = { _, _ -> },
) {
    // With no suggestions the list, border and background are all skipped, so nothing takes up
    // space.
    if (suggestions == null) return

    // Read here during composition so the draw block only captures the resulting color value.
    val borderColor = VallelixTheme.colorScheme.borderSecondary

    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .drawWithCache {
                // Border line along the top edge
                onDrawBehind {
                    // The 2dp stroke is centred on y = 0, so half of it lies above the list's top
                    // edge; it draws before the background that follows in the modifier chain.
                    drawLine(
                        color = borderColor,
                        start = Offset(0f, 0f),
                        end = Offset(size.width, 0f),
                        strokeWidth = 2.dp.toPx(),
                    )
                }
            }
            .background(VallelixTheme.colorScheme.bgPrimaryAlt),
        contentPadding = PaddingValues(
            horizontal = VallelixTheme.spacing.spacingMd,
            vertical = VallelixTheme.spacing.spacingXs,
        ),
    ) {
        // Keyed on the item, so each row's callback is rebuilt only when the callback, the
        // suggestions object or that row's user changes. The row's UserUiModel argument is ignored
        // in favour of the captured item.
        items(suggestions.suggestions) { item ->
            val onClickItem = remember(onClick, suggestions, item) {
                { _: UserUiModel -> onClick(suggestions, item) }
            }
            ComposerMentionItem(item, onClickItem)
        }
    }
}

@Composable
private fun ComposerMentionItem(model: UserUiModel, onClick: (UserUiModel) -> Unit) {
    // Keeps one lambda instance for the clickable until onClick or model changes.
    val onClickItem = remember(onClick, model) { { onClick(model) } }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClickItem)
            .padding(VallelixTheme.spacing.spacingMd),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(
            imageUrl = model.avatarUri,
            state = model.userState,
            config = AvatarDefaults.config(size = 24.dp),
        )

        Text(
            text = model.name,
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textSmMedium,
        )

        // Only a null title hides this text; an empty string still adds an empty Text.
        model.jobTitle?.let {
            Text(
                text = it,
                color = VallelixTheme.colorScheme.textTertiary,
                style = VallelixTheme.typography.textSmRegular,
            )
        }
    }
}

@Composable
private fun Preview() {
    VallelixTheme {
        // Because suggestions is null, this preview renders nothing.
        ComposerMentionsList(
            modifier = Modifier
                .width(256.dp)
                .padding(16.dp),
            suggestions = null,
        )
    }
}
