/*
 * Holds a composable lambda that shows NewsHeader for a default mock news tile with showActions
 * set to true. The header sits in a box aligned to the top start and filled with the theme's
 * alternate primary background.
 */
@file:Suppress("unused")

package com.vallelix.feature.feed.components.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme

internal val lambda_1722447118: @Composable () -> Unit = @Composable {
    Box(
        modifier = Modifier.background(VallelixTheme.colorScheme.bgPrimaryAlt),
        contentAlignment = Alignment.TopStart,
    ) {
        // The padding uses the theme's large spacing at start and end, medium spacing on top, and
        // extra-small spacing at the bottom.
        NewsHeader(
            news = FeedUiMocks.createNewsTileUiModel(),
            contentPaddingValues = PaddingValues(
                start = VallelixTheme.spacing.spacingLg,
                top = VallelixTheme.spacing.spacingMd,
                end = VallelixTheme.spacing.spacingLg,
                bottom = VallelixTheme.spacing.spacingXs,
            ),
            showActions = true,
        )
    }
}
