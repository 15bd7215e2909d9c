/*
 * Lists the five FeedItemPreviewType cases that the FeedItemLibrary preview renders. A case left
 * out of this sequence gets no preview.
 */
package com.vallelix.composable.library

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class FeedItemPreviewParameterProvider : PreviewParameterProvider<FeedItemPreviewType> {
    override val values: Sequence<FeedItemPreviewType>
        get() = sequenceOf(
            FeedItemPreviewType.Update,
            FeedItemPreviewType.News,
            FeedItemPreviewType.NewsDetailType,
            FeedItemPreviewType.Event,
            FeedItemPreviewType.Poll
        )
}
