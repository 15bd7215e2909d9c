/*
 * Supplies SecondaryButton defaults read from VallelixTheme; the functions are composable because
 * theme values are only readable during composition, and each parameter can be overridden alone.
 */
package com.vallelix.composable.button.secondary

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.vallelix.ui.compose.theme.VallelixTheme

/** Contains the default values used by [SecondaryButton]. */
object SecondaryButtonDefaults {
    /**
     * Horizontal sides default to the large spacing token, and vertical sides to the medium one.
     */
    @Composable
    fun contentPadding(
        start: Dp = VallelixTheme.spacing.spacingLg,
        top: Dp = VallelixTheme.spacing.spacingMd,
        end: Dp = VallelixTheme.spacing.spacingLg,
        bottom: Dp = VallelixTheme.spacing.spacingMd
    ) = PaddingValues(start, top, end, bottom)

    /**
     * Packs the three theme colors into a SecondaryButtonColors holder.
     */
    @Composable
    fun buttonColors(
        containerColor: Color = VallelixTheme.colorScheme.buttonSecondaryBg,
        contentColor: Color = VallelixTheme.colorScheme.buttonSecondaryFg,
        borderColor: Color = VallelixTheme.colorScheme.buttonSecondaryBorder,
    ): SecondaryButtonColors = SecondaryButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        borderColor = borderColor,
    )
}
