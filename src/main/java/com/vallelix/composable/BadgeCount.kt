/*
 * Draws a count badge: a 20dp-high box with the theme's error colour behind centred white bold
 * text. BadgeCount gets its label and horizontal padding from getBadgeDisplayInfo, which caps the
 * label at "<max>+". The preview shows one count under the default cap of 99 and one over it.
 */
package com.vallelix.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.vallelix.ui.compose.theme.VallelixTheme

@Composable
fun BadgeCount(
    modifier: Modifier = Modifier,
    count: Int,
    maxBadgeCount: Int = 99
) {
    // With the default cap, a count of 1024 gives "99+" with 6.dp of padding, and a count of 2
    // gives "2" with 0.dp.
    val (displayCount, horizontalPadding) = getBadgeDisplayInfo(count, maxBadgeCount)

    // The badge is at least 20dp wide, so a single digit sits in a circle, while a longer label
    // like "99+" widens the box into a pill, since CircleShape rounds each corner by half the
    // height.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 20.dp)
            .height(20.dp)
            .background(VallelixTheme.colorScheme.fgErrorPrimary, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = displayCount,
            modifier = Modifier.padding(horizontal = horizontalPadding),
            color = VallelixTheme.colorScheme.fgWhite,
            maxLines = 1,
            style = VallelixTheme.typography.textXsBold
        )
    }
}

// Counts above the maximum are shown as "<max>+" with extra horizontal padding
private fun getBadgeDisplayInfo(
    count: Int,
    maxBadgeCount: Int
): Pair<String, Dp> {
    // The test is strict, so a count equal to the cap (99) still shows as "99". Negative counts
    // are shown unchanged.
    return if (count > maxBadgeCount) {
        "$maxBadgeCount+" to 6.dp
    } else {
        count.toString() to 0.dp
    }
}

@Preview
@Composable
fun BadgeCountPreview() {
    VallelixTheme {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                BadgeCount(count = 2)
                BadgeCount(count = 1024)
            }
        }
    }
}
