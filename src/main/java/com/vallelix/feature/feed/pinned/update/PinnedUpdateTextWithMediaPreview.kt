/*
 * Renders PinnedUpdateTextWithMedia at full width on the bgPrimaryAlt background, using a mock
 * tile model with all default arguments.
 */
package com.vallelix.feature.feed.pinned.update

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme

/**
 * This uses the same composable as the file-only case, but without documentsCount = 1 and
 * isOnlyMedia = true, so those two values take the mock defaults.
 */
private val pinnedUpdateTextWithMediaPreview: @Composable () -> Unit = {
    PinnedUpdateTextWithMedia(
        modifier = Modifier
            .fillMaxWidth()
            .background(VallelixTheme.colorScheme.bgPrimaryAlt),
        update = FeedUiMocks.createPinnedUpdateTileUiModel(),
    )
}
