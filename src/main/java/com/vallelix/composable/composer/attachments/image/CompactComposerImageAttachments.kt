/*
 * Shows the images attached to a message being composed as a horizontal strip of rounded, tappable
 * thumbnails, each with a delete button. The caller owns the list and both callbacks, and each
 * callback receives the tapped attachment.
 */
package com.vallelix.composable.composer.attachments.image

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.CommonUtils
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview

// ─── Public entry point ───────────────────────────────────────────────────────

/**
 * A compact [LazyRow] of [ComposerImageAttachment] thumbnails with tight spacing.
 *
 * Each item keeps the image's aspect ratio, falling back to [UiSize.defaultImageAspectRatio]
 * when dimensions are unavailable or in inspection mode.
 *
 * Renders nothing when [images] is empty.
 */
@Composable
fun CompactComposerImageAttachments(
    modifier: Modifier,
    images: List<ComposeAttachmentUiModel>,
    onImageClick: (ComposeAttachmentUiModel) -> Unit = {},
    onDeleteClick: (ComposeAttachmentUiModel) -> Unit = {},
) {
    // The early return skips building the LazyRow, so an empty list takes up no space or padding.
    if (images.isEmpty()) return
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = VallelixTheme.spacing.spacing5Xl),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
    ) {
        // Keying by id keeps item state and animateItem tied to each attachment as the list
        // changes, so ids must be unique, since LazyRow rejects duplicate keys.
        items(images, key = { it.id }) { image ->
            val aspectRatio = if (image.width != null && image.height != null && !LocalInspectionMode.current) {
                // The real ratio is used only when both dimensions are present, and height is
                // passed before width.
                CommonUtils.getSafeRatio(image.height, image.width)
            } else {
                // Previews always land here, so even the preview's 400×225 image is drawn at the
                // default ratio.
                UiSize.defaultImageAspectRatio
            }

            // The tap handler sits on the whole thumbnail, while a delete tap goes only to
            // onDeleteClick.
            ComposerImageAttachment(
                modifier = Modifier
                    .clip(RoundedCornerShape(VallelixTheme.radius.radiusXs))
                    .aspectRatio(aspectRatio)
                    .animateItem()
                    .clickableNoRipple { onImageClick(image) },
                image = image,
                showDeleteButton = true,
                onDeleteClick = { onDeleteClick(image) },
            )
        }
    }
}

// ─── Previews ─────────────────────────────────────────────────────────────────

@ThemePreview
@Composable
private fun Preview() {
    // The theme wrapper is needed because spacing and radius are read from VallelixTheme.
    VallelixTheme {
        // The three sample images are landscape, portrait and 4:3, and both callbacks keep their
        // no-op defaults.
        CompactComposerImageAttachments(
            modifier = Modifier,
            images = listOf(
                ComposeAttachmentUiModel(id = "1", fileUri = "https://picsum.photos/seed/sa1/400/225", width = 400, height = 225),
                ComposeAttachmentUiModel(id = "2", fileUri = "https://picsum.photos/seed/sa2/300/400", width = 300, height = 400),
                ComposeAttachmentUiModel(id = "3", fileUri = "https://picsum.photos/seed/sa3/800/600", width = 800, height = 600),
            ),
        )
    }
}
