/*
 * Draws PinnedUpdateTextWithFile at full width over the bgPrimaryAlt colour, given a mock update
 * with two documents and default values for every other field.
 */
package com.vallelix.feature.feed.pinned.update

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme

/**
 * documentsCount = 2 is the only argument that differs from the mock defaults.
 */
private val pinnedUpdateTextWithFilePreview: @Composable () -> Unit = {
    PinnedUpdateTextWithFile(
        modifier = Modifier
            .fillMaxWidth()
            .background(VallelixTheme.colorScheme.bgPrimaryAlt),
        update = FeedUiMocks.createPinnedUpdateTileUiModel(
            documentsCount = 2,
        ),
    )
}
