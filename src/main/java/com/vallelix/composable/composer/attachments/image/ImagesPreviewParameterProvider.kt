/*
 * Feeds Compose previews with mock attachment lists of 1, 2, 3, 4 and 8 images, so a preview using
 * this provider renders once for each list size.
 */
package com.vallelix.composable.composer.attachments.image

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.vallelix.composable.composer.ComposerUiMocks
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel

class ImagesPreviewParameterProvider : PreviewParameterProvider<List<ComposeAttachmentUiModel>> {

    /**
     * The getter builds a new sequence on every read instead of caching one.
     */
    override val values: Sequence<List<ComposeAttachmentUiModel>>
        get() = ComposerUiMocks.run {
            sequenceOf(
                createComposerImageAttachments(1),
                createComposerImageAttachments(2),
                createComposerImageAttachments(3),
                createComposerImageAttachments(4),
                createComposerImageAttachments(8)
            )
        }
}
