package com.vallelix.ui.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The three brand colours of a network's theme, from which [VallelixTheme] derives its colour
 * scheme: the primary brand colour (buttons, links, brand accents), the secondary colour (top
 * bars) and the tertiary colour (the second level of the secondary colour).
 */
@Immutable
data class ThemeColors(
    val primaryColors: Color,
    val secondaryColors: Color,
    val tertiaryColors: Color,
) {
    companion object {
        /**
         * Same colours under the level names: primary level 1, secondary levels 1 and 2.
         */
        operator fun invoke(
            primaryLevel1: Color,
            secondaryLevel1: Color,
            secondaryLevel2: Color,
        ): ThemeColors = ThemeColors(
            primaryColors = primaryLevel1,
            secondaryColors = secondaryLevel1,
            tertiaryColors = secondaryLevel2,
        )

        /** The palette used when a network brings no theme colours of its own. */
        fun default(): ThemeColors = ThemeColors(
            primaryColors = VallelixColor.colorsBrandPrimary500,
            secondaryColors = VallelixColor.colorsBrandSecondary500,
            tertiaryColors = VallelixColor.colorsBrandSecondary600,
        )
    }
}
