/*
 * Supplies theme-based defaults for laying out a group of file attachments: horizontal padding
 * with no vertical padding, and spacing between items. Each function returns what the caller
 * passes and falls back to theme tokens.
 */
package com.vallelix.composable.attachments.file

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.vallelix.ui.compose.theme.VallelixTheme

/**
 * These are Composable because the defaults read VallelixTheme tokens, which need a composition.
 */
object FileAttachmentsDefaults {
    /**
     * Start and end default to spacingXl, and top and bottom default to spacingNone. Passing any
     * one side overrides only that side.
     */
    @Composable
    fun contentPadding(
        start: Dp = VallelixTheme.spacing.spacingXl,
        top: Dp = VallelixTheme.spacing.spacingNone,
        end: Dp = VallelixTheme.spacing.spacingXl,
        bottom: Dp = VallelixTheme.spacing.spacingNone,
    ): PaddingValues = PaddingValues(
        start = start,
        top = top,
        end = end,
        bottom = bottom,
    )

    /**
     * Returns its argument unchanged. The default puts spacingLg between items.
     */
    @Composable
    fun verticalArrangement(
        vertical: Arrangement.Vertical = Arrangement.spacedBy(
            space = VallelixTheme.spacing.spacingLg,
        ),
    ): Arrangement.Vertical = vertical
}
