package com.vallelix.feature.feed.pinned

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme

// Compose Preview Lambdas
@Suppress("ktlint")
internal val `lambda$-1368156381`: @Composable (() -> Unit) = {
    val previewUiModels = listOf(
        FeedUiMocks.createPinnedUpdateTileUiModel(),
        FeedUiMocks.createPinnedNewsItemUiModel(),
        FeedUiMocks.createPinnedPollUiModel(),
    )

    PinnedList(
        modifier = Modifier.fillMaxWidth().aspectRatio(1.3f),
        items = previewUiModels,
        spacing = VallelixTheme.spacing.spacingXl,
    )
}
