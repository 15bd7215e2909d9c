/*
 * Holds two composable lambdas that fill the full and compact attachment layouts with mock data
 * from ComposerUiMocks and FeedUiMocks, for use as preview content. Each lambda builds its
 * attachment lists only when it is composed, and the object itself just stores the lambdas.
 */
package com.vallelix.composable.composer.attachments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.composable.composer.ComposerUiMocks
import com.vallelix.feature.feed.FeedUiMocks

/**
 * Both values are internal, so only code in the same module can reach them. The compact preview
 * passes an empty image list and no URLs, while the full one passes four images and one URL.
 */
object ComposableSingletonsComposerAttachmentsKt {

    // Preview content showing every kind of attachment in the full layout
    internal val fullAttachmentsPreview: @Composable () -> Unit = {
        FullComposerAttachments(
            modifier = Modifier.fillMaxWidth(),
            images = ComposerUiMocks.createComposerImageAttachments(4),
            videos = listOf(ComposerUiMocks.createComposerVideoAttachment()),
            files = ComposerUiMocks.createComposerFileAttachments(2),
            gifs = listOf(ComposerUiMocks.createComposerGifAttachment()),
            urls = listOf(FeedUiMocks.createGenericUrlAttachment()),
        )
    }

    // Preview content for the compact layout without images
    internal val compactAttachmentsPreview: @Composable () -> Unit = {
        CompactComposerAttachments(
            modifier = Modifier.fillMaxWidth(),
            images = emptyList(),
            videos = listOf(ComposerUiMocks.createComposerVideoAttachment()),
            files = ComposerUiMocks.createComposerFileAttachments(2),
            gifs = listOf(ComposerUiMocks.createComposerGifAttachment()),
        )
    }
}
