/*
 * Provides PrimaryButton's default padding and colors, each read from VallelixTheme during
 * composition, so these functions can only be called from composable code.
 */
package com.vallelix.composable.button.primary

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.vallelix.ui.compose.theme.VallelixTheme

object PrimaryButtonDefaults {
    /**
     * Any side can be overridden on its own, and the others keep their theme spacing.
     */
    @Composable
    fun contentPadding(
        start: Dp = VallelixTheme.spacing.spacingLg,
        top: Dp = VallelixTheme.spacing.spacingMd,
        end: Dp = VallelixTheme.spacing.spacingLg,
        bottom: Dp = VallelixTheme.spacing.spacingMd,
    ) = PaddingValues(
        start = start,
        top = top,
        end = end,
        bottom = bottom,
    )

    /**
     * Overriding one color leaves the other at the theme's primary button color.
     */
    @Composable
    fun buttonColors(
        containerColor: Color = VallelixTheme.colorScheme.buttonPrimaryBg,
        contentColor: Color = VallelixTheme.colorScheme.buttonPrimaryFg,
    ) = PrimaryButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
    )
}
