/*
 * Renders PinnedUpdateTextOnly at full width on the bgPrimaryAlt background, using a mock tile
 * model built entirely from the createPinnedUpdateTileUiModel defaults.
 */
package com.vallelix.feature.feed.pinned.update

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme

/**
 * No height or aspect ratio is set here, so the height is left to PinnedUpdateTextOnly itself.
 */
private val pinnedUpdateTextOnlyPreview: @Composable () -> Unit = {
    PinnedUpdateTextOnly(
        modifier = Modifier
            .fillMaxWidth()
            .background(VallelixTheme.colorScheme.bgPrimaryAlt),
        update = FeedUiMocks.createPinnedUpdateTileUiModel(),
    )
}
