/*
 * Lays out PinnedUpdateMediaOnly at full width in a wide 3.19 ratio box, using a mock update where
 * only isOnlyMedia is passed.
 */
package com.vallelix.feature.feed.pinned.update

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks

/**
 * At ratio 3.19 a 319-wide slot is 100 tall, and every other mock field keeps its default.
 */
private val pinnedUpdateMediaOnlyPreview: @Composable () -> Unit = {
    PinnedUpdateMediaOnly(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(3.19f),
        update = FeedUiMocks.createPinnedUpdateTileUiModel(
            isOnlyMedia = true,
        ),
    )
}
