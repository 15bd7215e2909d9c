/*
 * Shows one feed component for each FeedComponentPreviewType inside VallelixTheme. The component
 * sits on a Box painted with the theme's bgTertiaryAlt color, and FeedUiMocks supplies its data.
 * FeedInteractions and FeedItemHeader each get a separate update tile mock. Attachments gets a
 * list that mixes image and file attachments.
 */
package com.vallelix.composable.library

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.vallelix.composable.FeedInteractions
import com.vallelix.composable.attachments.Attachments
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeader
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

@ThemePreview
@Composable
private fun Preview(@PreviewParameter(FeedComponentPreviewParameterProvider::class) type: FeedComponentPreviewType) {
    VallelixTheme {
        // The Box paints the backdrop and aligns its child to the top start, and each fillMaxWidth
        // component spans the Box.
        Box(modifier = Modifier.background(VallelixTheme.colorScheme.bgTertiaryAlt), contentAlignment = Alignment.TopStart) {
            when (type) {
                FeedComponentPreviewType.FeedInteractions -> {
                    FeedInteractions(
                        modifier = Modifier.fillMaxWidth(),
                        item = FeedUiMocks.createUpdateTileUiModel(),
                    )
                }

                FeedComponentPreviewType.FeedItemHeader -> {
                    FeedItemHeader(
                        modifier = Modifier.fillMaxWidth(),
                        item = FeedUiMocks.createUpdateTileUiModel(),
                    )
                }

                FeedComponentPreviewType.Attachments -> {
                    // listOf makes the createImageAttachments(5) result the first element, and
                    // plus then appends the createFileAttachments(3) result after it.
                    Attachments(
                        modifier = Modifier.fillMaxWidth(),
                        attachments = listOf(FeedUiMocks.createImageAttachments(5)) +
                            FeedUiMocks.createFileAttachments(3),
                    )
                }
            }
        }
    }
}
