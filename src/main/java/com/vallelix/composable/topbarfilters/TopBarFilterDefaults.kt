/*
 * Builds the default TopBarFilterColors from the Vallelix theme's color scheme, so it must be
 * called during composition.
 */
package com.vallelix.composable.topbarfilters

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.vallelix.ui.compose.theme.VallelixTheme

object TopBarFilterDefaults {
    /**
     * Both parameters can be overridden independently, and neither default depends on the other.
     */
    @Composable
    fun colors(
        containerColor: Color = VallelixTheme.colorScheme.bgBrandPrimarySolidNonAdaptive,
        contentColor: Color = VallelixTheme.colorScheme.bgBrandSecondarySolid
    ): TopBarFilterColors = TopBarFilterColors(containerColor = containerColor, contentColor = contentColor)
}
