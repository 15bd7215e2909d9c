/*
 * Renders each feed item composable in preview, one preview per FeedItemPreviewType value that
 * FeedItemPreviewParameterProvider supplies. Preview receives the value, picks the matching item
 * in its when, and builds the tile from a FeedUiMocks factory, so no live data is needed.
 */
package com.vallelix.composable.library

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.feature.feed.components.UpdateFeedItem
import com.vallelix.feature.feed.components.event.EventFeedItem
import com.vallelix.feature.feed.components.news.NewsFeedItem
import com.vallelix.feature.feed.components.news.NewsFeedItemType
import com.vallelix.feature.feed.components.poll.PollFeedItem
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

@ThemePreview
@Composable
private fun Preview(@PreviewParameter(FeedItemPreviewParameterProvider::class) type: FeedItemPreviewType) {
    // Every item is wrapped in VallelixTheme so it is drawn with the app theme in each
    // @ThemePreview variant.
    VallelixTheme {
        when (type) {
            FeedItemPreviewType.Update -> {
                // Each branch passes fillMaxWidth, so every item is laid out across the full
                // preview width.
                UpdateFeedItem(
                    modifier = Modifier.fillMaxWidth(),
                    tile = FeedUiMocks.createUpdateTileUiModel()
                )
            }

            FeedItemPreviewType.News -> {
                NewsFeedItem(
                    modifier = Modifier.fillMaxWidth(),
                    tile = FeedUiMocks.createNewsTileUiModel(),
                    type = NewsFeedItemType.FEED
                )
            }

            // This uses the same mock tile as the News branch and changes only
            // NewsFeedItemType.DETAILS, so the two previews show the feed and details layouts of
            // one item side by side.
            FeedItemPreviewType.NewsDetailType -> {
                NewsFeedItem(
                    modifier = Modifier.fillMaxWidth(),
                    tile = FeedUiMocks.createNewsTileUiModel(),
                    type = NewsFeedItemType.DETAILS
                )
            }

            // A new FeedItemPreviewType value needs both a branch here and an entry in
            // FeedItemPreviewParameterProvider, or it never appears in a preview.
            FeedItemPreviewType.Event -> {
                EventFeedItem(
                    modifier = Modifier.fillMaxWidth(),
                    tile = FeedUiMocks.createEventTileUiModel()
                )
            }

            FeedItemPreviewType.Poll -> {
                PollFeedItem(
                    modifier = Modifier.fillMaxWidth(),
                    tile = FeedUiMocks.createPollTileUiModel()
                )
            }
        }
    }
}
