/*
 * Gives the feed component preview three FeedComponentPreviewType values, one for each branch of
 * its when, so each value gets its own preview.
 */
package com.vallelix.composable.library

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class FeedComponentPreviewParameterProvider : PreviewParameterProvider<FeedComponentPreviewType> {
    override val values: Sequence<FeedComponentPreviewType>
        get() = sequenceOf(
            FeedComponentPreviewType.FeedInteractions,
            FeedComponentPreviewType.FeedItemHeader,
            FeedComponentPreviewType.Attachments,
        )
}
