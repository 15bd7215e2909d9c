/*
 * Builds default padding and display settings for a feed item header. Both helpers are composable
 * because their padding defaults read spacing from VallelixTheme, so they can only be called
 * during composition.
 */
package com.vallelix.feature.feed.components.feeditemheader

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.vallelix.ui.compose.theme.VallelixTheme

object FeedItemHeaderDefaults {
    /**
     * Start, top and end default to spacingLg, and bottom defaults to spacingMd. Any argument
     * passed in overrides only its own side.
     */
    @Composable
    fun contentPadding(
        start: Dp = VallelixTheme.spacing.spacingLg,
        top: Dp = VallelixTheme.spacing.spacingLg,
        end: Dp = VallelixTheme.spacing.spacingLg,
        bottom: Dp = VallelixTheme.spacing.spacingMd,
    ) = PaddingValues(
        start = start,
        top = top,
        end = end,
        bottom = bottom,
    )

    /**
     * By default the full author name is shown and the menu is hidden.
     */
    @Composable
    fun config(
        isShowFullAuthorName: Boolean = true,
        isShowMenu: Boolean = false,
    ) = FeedItemHeaderConfig(
        isShowFullAuthorName = isShowFullAuthorName,
        isShowMenu = isShowMenu,
    )
}
