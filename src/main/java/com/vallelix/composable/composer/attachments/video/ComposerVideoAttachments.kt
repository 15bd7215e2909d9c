/*
 * Shows the first of a list of video attachments as a cropped preview image, with a dimming
 * overlay, a delete button at the top end and a centered play button. While that attachment is
 * still uploading, the preview is drawn through a loading animation that supplies its alpha.
 * ComposerVideo loads the preview URI with Coil, and a themed preview renders a single sample
 * video.
 */
package com.vallelix.composable.composer.attachments.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import com.vallelix.composable.LoadingAnimationWrapper
import com.vallelix.composable.composer.attachments.image.ComposerDeleteImageButton
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiAlpha
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun ComposerVideoAttachments(
    modifier: Modifier = Modifier,
    videos: List<ComposeAttachmentUiModel>,
    onPlay: (ComposeAttachmentUiModel) -> Unit = {},
    onDelete: (ComposeAttachmentUiModel) -> Unit = {},
) {
    // An empty list draws nothing, and returning here also keeps first() below from throwing.
    if (videos.isEmpty()) return

    // Keyed on videos, so a new list resets the state to its first item; with three videos, only
    // the first is shown.
    var video by remember(videos) { mutableStateOf(videos.first()) }

    // Box draws its children in declaration order, so the overlay covers the preview and both
    // buttons sit above the overlay.
    Box(modifier, Alignment.TopStart) {
        if (video.isUploadInProgress) {
            // The wrapper passes a changing alpha, which is applied to the preview so it animates
            // while the upload runs.
            LoadingAnimationWrapper { progressAlpha ->
                ComposerVideo(modifier = Modifier.alpha(progressAlpha), previewUri = video.previewUri)
            }
        } else {
            ComposerVideo(previewUri = video.previewUri)
        }

        // overlay for better contrast with play button + remove button
        Spacer(
            modifier = Modifier
                .matchParentSize()
                .background(VallelixTheme.colorScheme.bgOverlay.copy(alpha = UiAlpha.bgOverlayAlpha))
        )

        // put "remove" in front of overlay to be above it
        ComposerDeleteImageButton(
            modifier = Modifier.align(Alignment.TopEnd).offset(
                x = -VallelixTheme.spacing.spacingLg,
                y = VallelixTheme.spacing.spacingLg
            ),
            onClick = { onDelete(video) },
        )

        // Both callbacks receive the attachment currently held in state, not the whole list.
        IconButton(onClick = { onPlay(video) }, modifier = Modifier.align(Alignment.Center)) {
            Icon(
                painter = painterResource(R.drawable.ic_play_video),
                tint = Color.Unspecified,
                contentDescription = "Play" // TODO: use translation
            )
        }
    }
}

@Composable
private fun ComposerVideo(
    modifier: Modifier = Modifier,
    previewUri: String?
) {
    // The image fills the width at a fixed aspect ratio and crops any overflow; if loading fails,
    // the broken_image drawable is shown instead.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(previewUri)
            .crossfade(true)
            .error(R.drawable.broken_image)
            .build(),
        contentDescription = "image content", // TODO: use translation

        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(UiSize.defaultImageAspectRatio),
        contentScale = ContentScale.Crop
    )
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // A single VIDEO model exercises the non-empty path, with upload state and preview URI
        // left at the model's defaults.
        ComposerVideoAttachments(videos = listOf(ComposeAttachmentUiModel(id = "video", name = "video.mp4", type = ComposeAttachmentUiModel.AttachmentType.VIDEO)))
    }
}
