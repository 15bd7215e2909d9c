/*
 * Builds a FilterChipColors from theme colors, and callers can override any of the four slots by
 * name. By default the selected and unselected text colors are both the same white, so only the
 * background shows selection.
 */
package com.vallelix.composable.filterchip

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.vallelix.ui.compose.theme.VallelixTheme

object FilterChipDefaults {
    @Composable
    fun colors(
        selectedTextColor: Color = VallelixTheme.colorScheme.textWhite,
        backgroundColor: Color = VallelixTheme.colorScheme.alphaWhite20,
        textColor: Color = VallelixTheme.colorScheme.textWhite,
        selectedBackgroundColor: Color = VallelixTheme.colorScheme.bgBrandPrimarySolid
    ): FilterChipColors = FilterChipColors(
        selectedTextColor = selectedTextColor,
        backgroundColor = backgroundColor,
        textColor = textColor,
        selectedBackgroundColor = selectedBackgroundColor
    )
}
