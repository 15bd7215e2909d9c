/*
 * Holds a composable lambda that draws one full-width NewsFeedItem of the DETAILS type from a mock
 * news tile marked unread.
 */
@file:Suppress("unused")

package com.vallelix.feature.feed.components.news

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.vallelix.feature.feed.FeedUiMocks

internal val lambda_898895286: @Composable () -> Unit = @Composable {
    // The reaction callback ignores all three of its arguments, so reactions have no effect here.
    NewsFeedItem(
        modifier = Modifier.fillMaxWidth(),
        news = FeedUiMocks.createNewsTileUiModel(isRead = false),
        type = NewsFeedItemType.DETAILS,
        onReactionClick = { _, _, _ -> },
    )
}
