package com.vallelix.feature.feed.components.bubble

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.ui.compose.theme.VallelixTheme

/**
 * The short note above a feed item's header (for example why the item shows in the feed), as a
 * small rounded label.
 */
@Composable
fun FeedBubble(
    bubble: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = bubble,
        modifier = modifier
            .padding(
                start = VallelixTheme.spacing.spacingLg,
                top = VallelixTheme.spacing.spacingMd,
                end = VallelixTheme.spacing.spacingLg,
            )
            .background(VallelixTheme.colorScheme.bgTertiaryAlt, RoundedCornerShape(VallelixTheme.radius.radiusMd))
            .padding(horizontal = VallelixTheme.spacing.spacingMd, vertical = VallelixTheme.spacing.spacingXs),
        color = VallelixTheme.colorScheme.textTertiary,
        style = VallelixTheme.typography.textXsMedium,
    )
}
