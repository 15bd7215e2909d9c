/*
 * Holds a composable lambda that shows NewsContentForFeed for a mock news tile from FeedUiMocks.
 * The content sits in a column that is top-aligned and start-aligned, over the theme's primary
 * background colour.
 */
@file:Suppress("unused")

package com.vallelix.feature.feed.components.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme

internal val lambda_950385837: @Composable () -> Unit = @Composable {
    Column(
        modifier = Modifier
            .background(VallelixTheme.colorScheme.bgPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The mock tile is built with isRead = true, so the content receives a news item already
        // marked as read.
        NewsContentForFeed(
            news = FeedUiMocks.createNewsTileUiModel(isRead = true),
        )
    }
}
