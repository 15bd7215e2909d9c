package com.vallelix.composable.banner.expandable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.vallelix.ui.compose.theme.VallelixTheme

/**
 * Contains the default values used to configure an [ExpandableBanner].
 */
object ExpandableBannerDefaults {

        /**
         * Configuration for layout arrangement and button display of the banner.
         *
         * @param buttonArrangement how the buttons are arranged vertically or horizontally.
         * @param isExposedButtons whether the buttons are exposed.
         *
         * @return A [ExpandableBannerConfig] that can be used to configure banner behavior
         */
        fun config(
                buttonArrangement: BannerButtonArrangement = BannerButtonArrangement.Horizontal,
                isExposedButtons: Boolean = false
        ): ExpandableBannerConfig = ExpandableBannerConfig(
                buttonArrangement = buttonArrangement,
                isExposedButtons = isExposedButtons,
        )

        /**
         * Creates a [ExpandableBannerColors] that represents the default banner colors used in a banner.
         *
         * Default color scheme:
         * - Container: Secondary alt background color
         * - Title: Secondary text color
         * - Text: Secondary text color
         * - Link: Quarterary foreground color
         * - Icon: Utility gray-600 color
         *
         */
        @Composable
        fun colors(
                containerColor: Color = VallelixTheme.colorScheme.bgSecondaryAlt,
                titleColor: Color = VallelixTheme.colorScheme.textSecondary,
                textColor: Color = VallelixTheme.colorScheme.textSecondary,
                linkColor: Color = VallelixTheme.colorScheme.fgQuarterary,
                iconColor: Color = VallelixTheme.colorScheme.utilityGray600
        ): ExpandableBannerColors = ExpandableBannerColors(
                containerColor = containerColor,
                titleColor = titleColor,
                textColor = textColor,
                linkColor = linkColor,
                iconColor = iconColor
        )
}
