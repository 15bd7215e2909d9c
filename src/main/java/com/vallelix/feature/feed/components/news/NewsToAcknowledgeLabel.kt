/*
 * Draws a small row holding an icon and a text. Its background, tint, icon and text all switch on
 * isAcknowledged: success colours and a check circle once acknowledged, warning colours and the
 * to-acknowledge icon otherwise. Only withRoundedCorners decides the shape.
 */
package com.vallelix.feature.feed.components.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/**
 * The label of a news item the reader is asked to acknowledge: "to acknowledge" until the reader
 * has done so, "acknowledged" after.
 */
@Composable
fun NewsToAcknowledgeLabel(
    isAcknowledged: Boolean = false,
    modifier: Modifier = Modifier,
    withRoundedCorners: Boolean = false,
) {
    // The corners are square by default and rounded with radiusMd only when the caller asks for
    // it.
    val shape = if (withRoundedCorners) RoundedCornerShape(VallelixTheme.radius.radiusMd) else RectangleShape
    // One 700 shade tints both the icon and the text, so the two always switch together; the
    // background uses the matching 50 shade of the same family.
    val color = if (isAcknowledged) VallelixTheme.colorScheme.utilitySuccess700 else VallelixTheme.colorScheme.utilityWarning700
    // The background is applied before the padding, so the tinted area takes in the padding around
    // the icon and text.
    Row(
        modifier = modifier
            .background(
                if (isAcknowledged) VallelixTheme.colorScheme.utilitySuccess50 else VallelixTheme.colorScheme.utilityWarning50,
                shape,
            )
            .padding(horizontal = VallelixTheme.spacing.spacingMd, vertical = VallelixTheme.spacing.spacingXs),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is 12 dp and has no content description, so a screen reader hears only the
        // label's text.
        Icon(
            painter = painterResource(if (isAcknowledged) R.drawable.ic_check_circle else R.drawable.ic_to_acknowledge_news),
            contentDescription = null,
            tint = color,
            modifier = Modifier.size(12.dp),
        )
        // The text comes from one of two string resources chosen by the same flag, so the label
        // never mixes the success colours with the warning text.
        Text(
            text = stringResource(if (isAcknowledged) R.string.NEWS_ITEM_BADGE_ACKNOWLEDGED else R.string.NEWS_ITEM_BADGE_TO_ACKNOWLEDGE),
            color = color,
            style = VallelixTheme.typography.textXsMedium,
        )
    }
}
