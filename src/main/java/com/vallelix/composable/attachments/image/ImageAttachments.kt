/*
 * Lays out a list of image attachments as one clipped block whose arrangement depends on how many
 * images there are: one image at its own aspect ratio, two stacked full-width strips, three as a
 * wide strip over a pair, or four and more as a strip over a row of three tiles. The public
 * composable chooses the layout and applies the shape clip to the whole block. Each tile reports
 * the image it shows, and that image is mapped back to a position in the full list before the
 * caller's onClick receives the index and the list.
 */
package com.vallelix.composable.attachments.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalInspectionMode
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.util.CommonUtils
import com.vallelix.util.UiAlpha
import com.vallelix.util.UiSize

@Composable
fun ImageAttachments(
    modifier: Modifier,
    images: List<AttachmentUiModel.Image>,
    shape: Shape = ImageAttachmentsDefaults.shape(),
    onClick: (Int, List<AttachmentUiModel.Image>) -> Unit = { _, _ -> }
) {
    // An empty list draws nothing, so onClick can never fire for it.
    if (images.isEmpty()) return

    when (images.size) {
        // The single layout needs no lookup because its only possible index is 0.
        1 -> SingleImageAttachment(modifier.clip(shape), images.first()) { onClick(0, images) }
        2 -> TwoImageAttachments(modifier.clip(shape), images) {
            // The index is found by url, so if two images share a url, a click on the second
            // reports the first one's index, and an unmatched url gives -1.
            onClick(findImageIndex(images, it), images)
        }
        3 -> ThreeImageAttachments(modifier.clip(shape), images) {
            onClick(findImageIndex(images, it), images)
        }
        else -> FourImageAttachments(modifier.clip(shape), images) {
            // Every size above three lands here, and the whole list is passed on even though only
            // the first four images are drawn.
            onClick(findImageIndex(images, it), images)
        }
    }
}

@Composable
private fun FourImageAttachments(
    modifier: Modifier,
    images: List<AttachmentUiModel.Image>,
    onClick: (AttachmentUiModel.Image) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        horizontalAlignment = Alignment.Start
    ) {
        // The first strip and the row below it use the same 3.64 ratio, so both bands have equal
        // height for a given width.
        ImageAttachment(Modifier.fillMaxWidth().aspectRatio(3.64f), images.first()) { onClick(images.first()) }
        Row(
            Modifier.fillMaxWidth().aspectRatio(3.64f),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
            verticalAlignment = Alignment.Top
        ) {
            // Equal weights give each of the three tiles a third of the row's width, less the two
            // spacingXs gaps.
            ImageAttachment(Modifier.weight(1f).aspectRatio(1.17f), images[1]) { onClick(images[1]) }
            ImageAttachment(Modifier.weight(1f).aspectRatio(1.17f), images[2]) { onClick(images[2]) }
            Box(
                Modifier.weight(1f).aspectRatio(1.17f),
                contentAlignment = Alignment.TopStart
            ) {
                ImageAttachment(Modifier.fillMaxSize(), images[3]) { onClick(images[3]) }
                // Overlay on the fourth image showing how many more images are not displayed
                if (images.size > 4) Box(
                    Modifier.fillMaxSize()
                        .background(VallelixTheme.colorScheme.bgOverlay.copy(alpha = UiAlpha.bgOverlayAlpha)),
                    contentAlignment = Alignment.Center
                ) {
                    // The count is the number of images that are not drawn. For example, seven
                    // images show "+3" over the fourth tile.
                    Text(
                        text = "+${images.size - 4}",
                        color = VallelixTheme.colorScheme.textWhite,
                        style = VallelixTheme.typography.textSmMedium
                    )
                }
            }
        }
    }
}

@Composable
private fun SingleImageAttachment(
    modifier: Modifier,
    image: AttachmentUiModel.Image,
    onClick: (AttachmentUiModel.Image) -> Unit
) {
    ImageAttachment(
        modifier = modifier.then(
            if (LocalInspectionMode.current) {
                // In inspection mode the image's own dimensions are ignored and a fixed default
                // ratio is used instead.
                Modifier.aspectRatio(UiSize.defaultImageAspectRatio)
            } else {
                // The ratio is built from the image's height and width, passed in that order,
                // through getSafeRatio.
                Modifier.aspectRatio(CommonUtils.getSafeRatio(image.height, image.width))
            }
        ),
        image = image,
        onClick = onClick
    )
}

@Composable
private fun ThreeImageAttachments(
    modifier: Modifier,
    images: List<AttachmentUiModel.Image>,
    onClick: (AttachmentUiModel.Image) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        horizontalAlignment = Alignment.Start
    ) {
        ImageAttachment(Modifier.fillMaxWidth().aspectRatio(3.64f), images.first()) { onClick(images.first()) }
        Row(
            Modifier.fillMaxWidth().aspectRatio(3.64f),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
            verticalAlignment = Alignment.Top
        ) {
            // The two lower tiles split the row evenly at a 1.78 ratio, under the full-width first
            // image.
            ImageAttachment(Modifier.weight(1f).aspectRatio(1.78f), images[1]) { onClick(images[1]) }
            ImageAttachment(Modifier.weight(1f).aspectRatio(1.78f), images[2]) { onClick(images[2]) }
        }
    }
}

@Composable
private fun TwoImageAttachments(
    modifier: Modifier,
    images: List<AttachmentUiModel.Image>,
    onClick: (AttachmentUiModel.Image) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        horizontalAlignment = Alignment.Start
    ) {
        // Both images span the full width at 3.67 and are stacked with a spacingXs gap.
        ImageAttachment(Modifier.fillMaxWidth().aspectRatio(3.67f), images.first()) { onClick(images.first()) }
        ImageAttachment(Modifier.fillMaxWidth().aspectRatio(3.67f), images[1]) { onClick(images[1]) }
    }
}

// Index of the first image with the same url, or -1 if none matches
private fun findImageIndex(images: List<AttachmentUiModel.Image>, image: AttachmentUiModel.Image): Int {
    return images.indexOfFirst { image.url == it.url }
}

@Composable
private fun Preview(images: AttachmentUiModel.Images) {
    VallelixTheme {
        // The preview relies on the default shape and the no-op click handler.
        ImageAttachments(Modifier.fillMaxWidth(), images.attachments)
    }
}
