/*
 * Previews TranslateButton with the default update tile mock from FeedUiMocks, unchanged.
 */
package com.vallelix.composable.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.vallelix.feature.feed.FeedUiMocks

@Preview
@Composable
private fun TranslateButtonPreview() {
    TranslateButton(
        model = FeedUiMocks.createUpdateTileUiModel(),
    )
}
