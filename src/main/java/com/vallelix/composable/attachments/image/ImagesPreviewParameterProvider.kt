/*
 * Feeds Compose previews five image-attachment groups built by FeedUiMocks with arguments 1, 2, 3,
 * 4 and 8, so each size can be rendered side by side.
 */
package com.vallelix.composable.attachments.image

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.models.AttachmentUiModel

class ImagesPreviewParameterProvider : PreviewParameterProvider<AttachmentUiModel.Images> {
    override val values = sequenceOf(
        FeedUiMocks.createImageAttachments(1),
        FeedUiMocks.createImageAttachments(2),
        FeedUiMocks.createImageAttachments(3),
        FeedUiMocks.createImageAttachments(4),
        FeedUiMocks.createImageAttachments(8)
    )
}
