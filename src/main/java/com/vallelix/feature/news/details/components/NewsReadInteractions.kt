/*
 * Renders the row of read and acknowledgement chips on the news details screen. Each chip is a
 * tappable rounded pill with an icon and a label whose count is set in semibold.
 * NewsReadInteractions decides which chips appear from AuthorVisibleInfo and the acknowledge flag.
 * It then hands each chip its icon, label, count text and click callback to the private
 * NewsInteractionChip, which builds the styled label and lays it out. A preview shows both chips
 * with fixed sample text.
 */
package com.vallelix.feature.news.details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AuthorVisibleInfo
import nl.vallelix.g4sforyou.R

/**
 * Each chip is optional, so when neither qualifies the Row still composes but has no children.
 */
@Composable
internal fun NewsReadInteractions(
    modifier: Modifier = Modifier,
    authorVisibleInfo: AuthorVisibleInfo,
    isAcknowledgeVisible: Boolean,
    onReadClick: () -> Unit = { },
    onAcknowledgedClick: () -> Unit = { }
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        verticalAlignment = Alignment.Top
    ) {
        // Copied into a local so the null check below smart-casts it to a non-null String for the
        // chip text.
        val readBy = authorVisibleInfo.readBy
        if (readBy != null) {
            NewsInteractionChip(
                painter = painterResource(R.drawable.ic_eye),
                text = readBy,
                highlight = authorVisibleInfo.readCount.toString(),
                onClick = onReadClick
            )
        }

        val acknowledgedBy = authorVisibleInfo.acknowledgedBy
        // Unlike the read chip, this one needs both a non-null label and the caller's
        // isAcknowledgeVisible flag.
        if (acknowledgedBy != null && isAcknowledgeVisible) {
            NewsInteractionChip(
                painter = painterResource(R.drawable.ic_check_circle),
                text = acknowledgedBy,
                highlight = authorVisibleInfo.acknowledgeCount.toString(),
                onClick = onAcknowledgedClick
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Wrapped in the theme because the chips read spacing, radius, colours and typography from
    // VallelixTheme.
    VallelixTheme {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
            verticalAlignment = Alignment.Top
        ) {
            NewsInteractionChip(
                painter = painterResource(R.drawable.ic_eye),
                text = "Seen by 1236 people",
                highlight = "1236",
                onClick = { }
            )

            NewsInteractionChip(
                painter = painterResource(R.drawable.ic_check_circle),
                text = "Acknowledged by 312 people",
                highlight = "312",
                onClick = { }
            )
        }
    }
}

@Composable
private fun NewsInteractionChip(
    painter: Painter,
    text: String,
    highlight: String,
    onClick: () -> Unit
) {
    // Shows the highlighted part (the count) of the text in semibold
    val annotatedString = buildAnnotatedString {
        append(text)
        // Only the first occurrence of the highlight is styled. For example, text "Seen by 1236
        // people" with highlight "1236" gives startIndex 8, so characters 8 up to 12 become
        // semibold.
        val startIndex = text.indexOf(highlight)
        addStyle(
            VallelixTheme.typography.textXsSemibold.toSpanStyle(),
            startIndex,
            startIndex + highlight.length
        )
    }
    // Clip comes before clickable so the press ripple stays inside the rounded corners. The
    // background then fills the same shape, and the padding sits inside it.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(VallelixTheme.radius.radiusSm))
            .clickable(onClick = onClick)
            .background(
                color = VallelixTheme.colorScheme.bgSecondaryAlt,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusSm)
            )
            .padding(
                horizontal = VallelixTheme.spacing.spacingMd,
                vertical = VallelixTheme.spacing.spacingSm
            ),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painter,
            contentDescription = annotatedString.toString(),
            modifier = Modifier.size(16.dp),
            tint = VallelixTheme.colorScheme.fgQuarterary
        )
        Text(
            text = annotatedString,
            style = VallelixTheme.typography.textXsRegular,
            color = VallelixTheme.colorScheme.textTertiary
        )
    }
}
