/*
 * Draws PinnedUpdateTextWithMedia at full width over the bgPrimaryAlt theme colour, fed a mock
 * tile model with one document and isOnlyMedia set to true.
 */
package com.vallelix.feature.feed.pinned.update

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme

/**
 * Any mock parameter not passed here keeps the default that createPinnedUpdateTileUiModel
 * declares.
 */
private val pinnedUpdateFileOnlyPreview: @Composable () -> Unit = {
    PinnedUpdateTextWithMedia(
        modifier = Modifier
            .fillMaxWidth()
            .background(VallelixTheme.colorScheme.bgPrimaryAlt),
        update = FeedUiMocks.createPinnedUpdateTileUiModel(
            documentsCount = 1,
            isOnlyMedia = true,
        ),
    )
}
