/*
 * Shows PinnedUpdateItem at full width in a 1.3 width-to-height box, using a mock update with one
 * document, no text and isOnlyMedia true.
 */
package com.vallelix.feature.feed.pinned.update

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks

/**
 * aspectRatio(1.3f) derives height from width, so a 390-wide slot comes out 300 tall.
 */
private val pinnedUpdateItemPreview: @Composable () -> Unit = {
    PinnedUpdateItem(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.3f),
        update = FeedUiMocks.createPinnedUpdateTileUiModel(
            documentsCount = 1,
            hasText = false,
            isOnlyMedia = true,
        ),
    )
}
