/*
 * Draws a pill-shaped toggle chip with an icon and a label. It picks the background and content
 * colors from the selected or unselected slots of a FilterChipColors. The caller holds the
 * selection state and must flip it in onClick. A light and dark preview renders one selected chip.
 */
package com.vallelix.composable.filterchip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.vallelix.ui.compose.theme.VallelixTheme

import nl.vallelix.g4sforyou.R

@Composable
fun FilterChip(
    modifier: Modifier = Modifier,
    selected: Boolean,
    label: String,
    icon: Painter,
    colors: FilterChipColors = FilterChipDefaults.colors(),
    onClick: () -> Unit,
) {
    // RoundedCornerShape clamps each corner to half the smaller side, so 100 dp gives fully round
    // ends for any chip up to 200 dp tall.
    val shape = RoundedCornerShape(100.dp)
    val backgroundColor = if (selected) {
        colors.selectedBackgroundColor
    } else {
        colors.backgroundColor
    }

    // Clipping before clickable keeps the ripple inside the pill. Padding after background puts
    // the spacing inside the colored area.
    Row(
        modifier = modifier
            .clip(shape)
            .clickable(onClick = onClick)
            .background(backgroundColor, shape)
            .padding(
                horizontal = VallelixTheme.spacing.spacingLg,
                vertical = VallelixTheme.spacing.spacingSm
            ),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon gets a null description, so accessibility services treat it as decorative and
        // the label text names the chip. The icon shares the text's tint so both switch color
        // together.
        Icon(
            painter = icon,
            contentDescription = null,
            tint = if (selected) colors.selectedTextColor else colors.textColor
        )

        Text(
            text = label,
            color = if (selected) colors.selectedTextColor else colors.textColor,
            style = VallelixTheme.typography.textSmMedium
        )
    }
}

@PreviewLightDark
@Composable
private fun Preview() {
    VallelixTheme {
        FilterChip(
            selected = true,
            label = "All posts",
            icon = painterResource(R.drawable.ic_feed_filter_all_posts),
            onClick = {}
        )
    }
}
