/*
 * Renders one composer image attachment as a cropped image, with an optional delete button placed
 * near its top-right corner. While the attachment's upload flag is set, the image is drawn through
 * LoadingAnimationWrapper with the alpha it supplies; otherwise it is drawn plainly. Both paths go
 * through a private helper that builds the Coil request from the preview URI.
 */
package com.vallelix.composable.composer.attachments.image

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error

import com.vallelix.composable.LoadingAnimationWrapper
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.ui.compose.theme.VallelixTheme

import nl.vallelix.g4sforyou.R

@Composable
fun ComposerImageAttachment(
    modifier: Modifier = Modifier,
    image: ComposeAttachmentUiModel,
    showDeleteButton: Boolean = false,
    onDeleteClick: () -> Unit = {}
) {
    // Keyed on image, so passing a different attachment object recreates this state from that
    // attachment's previewUri.
    var imageUrl by remember(image) { mutableStateOf(image.previewUri) }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (image.isUploadInProgress) {
            // The wrapper hands in an alpha value, and it is applied to the full-size image for as
            // long as the upload runs.
            LoadingAnimationWrapper { alpha ->
                ComposerImage(Modifier.fillMaxSize().alpha(alpha), url = imageUrl)
            }
        } else {
            ComposerImage(Modifier.fillMaxSize(), url = imageUrl)
        }

        if (showDeleteButton) {
            // The offset moves the button left by spacingLg and down by spacingLg from the
            // top-right corner, so it sits inside the image's bounds.
            ComposerDeleteImageButton(
                modifier = Modifier.align(Alignment.TopEnd)
                    .offset(-VallelixTheme.spacing.spacingLg, VallelixTheme.spacing.spacingLg),
                onClick = onDeleteClick
            )
        }
    }
}

@Composable
private fun ComposerImage(modifier: Modifier = Modifier, url: String) {
    // Crop scaling fills the given bounds, crossfade animates the loaded image in, and a failed
    // load shows the broken_image drawable.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .crossfade(true)
            .error(R.drawable.broken_image)
            .build(),
        contentDescription = "image content",
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}
