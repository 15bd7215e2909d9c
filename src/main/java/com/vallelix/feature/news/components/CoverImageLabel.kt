/*
 * Draws a compact label made of a fixed copy icon and caller-supplied text, on a secondary
 * background outlined by a 1dp border. The fill and the border use one shape from backgroundShape,
 * and the preview shows the label inside the theme.
 */
package com.vallelix.feature.news.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

@Composable
fun CoverImageLabel(
    modifier: Modifier = Modifier,
    label: String
) {
    // The caller's modifier comes first in the chain, and padding comes last, so the padding
    // insets the content inside the border rather than outside it.
    Box(
        modifier =
            modifier
                .background(
                    VallelixTheme.colorScheme.bgSecondary,
                    backgroundShape()
                ).border(1.dp, VallelixTheme.colorScheme.borderSecondary, backgroundShape())
                .padding(horizontal = 12.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            Modifier,
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // The icon and its description stay the same for any label passed in; only the text
            // varies.
            Icon(
                painter = painterResource(id = R.drawable.ic_copy_03),
                contentDescription = "Duplicated",
                modifier = Modifier.size(16.dp),
                tint = VallelixTheme.colorScheme.fgTertiary
            )
            Spacer(Modifier.width(VallelixTheme.spacing.spacingXs))
            // The explicit 14sp fontSize overrides the size in textXsMedium, while the style's
            // other attributes still apply.
            Text(
                text = label,
                color = VallelixTheme.colorScheme.textSecondary,
                fontSize = 14.sp,
                style = VallelixTheme.typography.textXsMedium
            )
        }
    }
}

/**
 * The start corners use radiusNone and the end corners use radiusSm, so in a left-to-right layout
 * the label is square on the left and rounded on the right. The function is Composable because it
 * reads the theme radii.
 */
@Composable
private fun backgroundShape() =
    RoundedCornerShape(
        topStart = VallelixTheme.radius.radiusNone,
        topEnd = VallelixTheme.radius.radiusSm,
        bottomStart = VallelixTheme.radius.radiusNone,
        bottomEnd = VallelixTheme.radius.radiusSm
    )

@ThemePreview
@Composable
fun PreviewDuplicatedLabel() {
    VallelixTheme {
        CoverImageLabel(label = "Duplicated")
    }
}
