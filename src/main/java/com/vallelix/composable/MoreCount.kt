/*
 * Shows a count as a small rounded "+N" badge in the theme's tertiary background and secondary
 * text colour, which runs a callback when tapped; a themed preview stacks sample badges.
 */
package com.vallelix.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

@Composable
fun MoreCount(
    modifier: Modifier = Modifier,
    count: Int,
    onClick: () -> Unit = {},
) {
    // The count is not checked, so 0 reads "+0" and -3 reads "+-3". The caller's modifier comes
    // first, so its size or offset applies outside the badge. Clip comes before background so the
    // fill takes the rounded corners. Clickable comes before padding so the whole padded badge
    // takes taps.
    Text(
        text = "+$count",
        modifier = modifier
            .clip(RoundedCornerShape(VallelixTheme.radius.radiusXs))
            .background(VallelixTheme.colorScheme.bgTertiary)
            .clickable(onClick = onClick)
            .padding(horizontal = VallelixTheme.spacing.spacingXs),
        color = VallelixTheme.colorScheme.textSecondary,
        style = VallelixTheme.typography.textXsMedium,
    )
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // Counts 2, 4 and 10 show how the badge widens when the number gains a digit.
        Column {
            MoreCount(count = 2)
            MoreCount(count = 4)
            MoreCount(count = 10)
        }
    }
}
