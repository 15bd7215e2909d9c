/*
 * Renders a video attachment as a clickable card. A preview image is loaded asynchronously,
 * cropped to a fixed aspect ratio and dimmed by a translucent overlay. On top sits either a
 * centered play button or a processing notice, plus an optional view counter in the bottom-end
 * corner. VideoAttachment picks the overlay from whether the video has an HLS stream, and its two
 * private BoxScope helpers rely on the enclosing Box to align themselves. Two previews show the
 * playable and processing states.
 */
package com.vallelix.composable.attachments.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.AttachmentUiModel.Video.ContainingMessageType.NEWS
import com.vallelix.ui.models.AttachmentUiModel.Video.ContainingMessageType.UPDATE
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * Taps on the card and on the play button both pass the same video to onClick, so callers handle
 * one event wherever the user tapped. The counter needs both showViewsCount and a non-null
 * viewsCount.
 */
@Composable
fun VideoAttachment(
    modifier: Modifier,
    video: AttachmentUiModel.Video,
    showViewsCount: Boolean = true,
    onClick: (AttachmentUiModel.Video) -> Unit,
) {
    Box(
        modifier = modifier.clickableNoRipple {
            onClick(video)
        },
        contentAlignment = Alignment.TopStart
    ) {
        // The request is built from previewUrl on each recomposition, and crossfade fades the
        // image in once it has loaded.
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(video.previewUrl)
            .crossfade(true)
            .build()

        // The image sets the Box's size: full width, with the height derived from
        // UiSize.defaultImageAspectRatio, so the overlay and the aligned children below are laid
        // out inside these bounds.
        AsyncImage(
            imageRequest,
            contentDescription = "image content",
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(UiSize.defaultImageAspectRatio)
        )
        // matchParentSize sizes the Spacer to the Box after the image is measured without changing
        // the Box's own size, so the overlay at 0.8 alpha covers exactly the preview.
        Spacer(
            modifier = Modifier
                .matchParentSize()
                .background(
                    color = VallelixTheme.colorScheme.bgOverlay.copy(alpha = .8f)
                )
        )
        // No HLS stream yet means the video is still being processed
        if (video.hls == null) {
            VideoProcessingMessage(video = video)
        } else {
            // The IconButton handles its own taps, so a tap on it reaches onClick through this
            // lambda rather than through the Box's clickable.
            IconButton(
                onClick = { onClick(video) },
                modifier = Modifier.align(Alignment.Center),
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_play_video),
                        tint = Color.Unspecified,
                        contentDescription = "video play",
                    )
                }
            )
        }
        // Placed last so the chip is drawn above the overlay.
        if (showViewsCount) video.viewsCount?.let { ViewsCount(viewsCount = it) }
    }
}

@Composable
private fun BoxScope.VideoProcessingMessage(video: AttachmentUiModel.Video) {
    Column(
        modifier = Modifier.align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_video_recorder),
            contentDescription = "video icon"
        )
        Text(
            text = stringResource(R.string.VIDEO_PROCESSING),
            color = VallelixTheme.colorScheme.textWhite,
            style = VallelixTheme.typography.textSmSemibold,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(
                horizontal = VallelixTheme.spacing.spacing3Xl,
                vertical = VallelixTheme.spacing.spacingXs
            )
        )
        // The subtitle depends on the message type: UPDATE and NEWS each get their own processing
        // label, and any other type shows the generic error title.
        Text(
            text = stringResource(
                id = when (video.messageType) {
                    UPDATE -> R.string.LABEL_UPDATE_PROCESSING_VIDEO
                    NEWS -> R.string.LABEL_NEWS_PROCESSING_VIDEO
                    else -> R.string.ERROR_GENERIC_TITLE
                }
            ),
            color = VallelixTheme.colorScheme.textPlaceholderSubtle,
            style = VallelixTheme.typography.textXsRegular,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(
                horizontal = VallelixTheme.spacing.spacing3Xl,
                vertical = VallelixTheme.spacing.spacingXs
            )
        )
    }
}

@Composable
private fun BoxScope.ViewsCount(viewsCount: String) {
    // The modifier order matters. The first padding offsets the chip from the Box corner, clip and
    // background paint the rounded chip, and the last padding spaces the icon and text from the
    // chip's edge. Swapping the two paddings would enlarge the painted chip instead of offsetting
    // it.
    Row(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(
                end = VallelixTheme.spacing.spacingMd,
                bottom = VallelixTheme.spacing.spacingMd
            )
            .clip(RoundedCornerShape(VallelixTheme.radius.radiusSm))
            .background(
                color = VallelixTheme.colorScheme.alphaWhite20,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusSm)
            )
            .padding(
                horizontal = VallelixTheme.spacing.spacingXs,
                vertical = VallelixTheme.spacing.spacingXxs
            ),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_eye),
            tint = VallelixTheme.colorScheme.fgWhite,
            contentDescription = "views"
        )
        Text(
            text = viewsCount,
            color = VallelixTheme.colorScheme.textWhite,
            style = VallelixTheme.typography.textXsMedium
        )
    }
}

/**
 * A non-null hls, even an empty one, selects the play button branch.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        VideoAttachment(
            modifier = Modifier.fillMaxSize(),
            video = AttachmentUiModel.Video(
                previewUrl = "",
                mp4 = "360" to "",
                hls = "",
                viewsCount = "1,2k",
                messageType = UPDATE
            )
        ) {}
    }
}

/**
 * Uses the same data but with hls set to null, so the processing message is shown instead of the
 * play button.
 */
@ThemePreview
@Composable
private fun PreviewVideoProcessing() {
    VallelixTheme {
        VideoAttachment(
            modifier = Modifier.fillMaxSize(),
            video = AttachmentUiModel.Video(
                previewUrl = "",
                mp4 = "360" to "",
                hls = null,
                viewsCount = "1,2k",
                messageType = UPDATE
            )
        ) {}
    }
}
