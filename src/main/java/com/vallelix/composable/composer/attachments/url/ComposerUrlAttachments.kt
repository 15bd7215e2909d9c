/*
 * Renders the composer's URL attachments as a vertical stack, each overlaid with a delete button
 * in its top-end corner. Each entry is routed by its urlType to a GIF, video or generic link view.
 * Callbacks get back the same Url object that was drawn, so the caller can tell which item was
 * tapped or removed.
 */
package com.vallelix.composable.composer.attachments.url

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.vallelix.composable.attachments.url.GenericUrlAttachment
import com.vallelix.composable.attachments.url.GifUrlAttachment
import com.vallelix.composable.attachments.url.VideoUrlAttachment
import com.vallelix.composable.composer.attachments.image.ComposerDeleteImageButton
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.AttachmentUiModel.UrlType
import com.vallelix.util.CommonUtils

@Composable
fun ComposerUrlAttachments(
    modifier: Modifier,
    urls: List<AttachmentUiModel.Url>,
    onUrlClick: (AttachmentUiModel.Url) -> Unit = {},
    onDeleteClick: (AttachmentUiModel.Url) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each URL gets its own Box, so every delete button is positioned against its own
        // attachment; an empty list renders an empty Column.
        urls.forEach { url ->
            Box(contentAlignment = Alignment.TopStart) {
                when (url.urlType) {
                    // GIF tiles take their height from the aspect ratio returned by
                    // CommonUtils.getSafeRatio. Unlike video and link tiles, they receive no
                    // onClick, so tapping them never calls onUrlClick.
                    UrlType.GIF -> GifUrlAttachment(
                        url = url,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(CommonUtils.getSafeRatio(url.height, url.width))
                    )
                    UrlType.VIDEO -> VideoUrlAttachment(
                        url = url,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { onUrlClick(url) },
                    )
                    UrlType.LINK -> GenericUrlAttachment(
                        url = url,
                        onClick = { onUrlClick(url) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // Declared after the attachment, so the Box draws it on top. The negative x offset
                // moves it left and the positive y offset moves it down, insetting it by spacingLg
                // from the top-end corner.
                ComposerDeleteImageButton(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(-VallelixTheme.spacing.spacingLg, VallelixTheme.spacing.spacingLg),
                    onClick = { onDeleteClick(url) },
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    VallelixTheme {
        // The preview shows one generic link attachment from FeedUiMocks and relies on the default
        // no-op callbacks.
        ComposerUrlAttachments(
            urls = listOf(FeedUiMocks.createGenericUrlAttachment()),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
