package com.vallelix.feature.feed.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks

/**
 * Composable singleton objects for UpdateFeedItem component.
 */
@Suppress("ktlint")
internal object `ComposableSingletons$UpdateFeedItemKt` {
    // Full-width sample update with no-op click and reaction handlers.
    @Suppress("ktlint")
    internal val `lambda$575337345`: @Composable (() -> Unit) = {
        UpdateFeedItem(
            modifier = Modifier.fillMaxWidth(),
            update = FeedUiMocks.createUpdateTileUiModel(1),
            onClick = { },
            onReactionClick = { _, _, _ -> }
        )
    }
}
