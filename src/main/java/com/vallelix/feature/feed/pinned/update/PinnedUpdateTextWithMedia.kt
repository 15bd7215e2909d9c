/*
 * Renders a pinned update as a row with the text body on the left and at most one small, rounded
 * media thumbnail on the right. The attachment list is scanned for a video and an image, and these
 * results are kept until the list changes. A video is shown in preference to an image, and if the
 * update has neither, a warning is logged. Every tap, whether on the body or on the thumbnail,
 * calls the same onClick with the whole update.
 */
package com.vallelix.feature.feed.pinned.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.vallelix.composable.Body
import com.vallelix.composable.attachments.image.ImageAttachment
import com.vallelix.composable.attachments.video.VideoAttachment
import com.vallelix.extensions.translationIndicator
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.pinning.PinnedUpdateUiModel
import com.vallelix.util.Logger
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview

@Composable
fun PinnedUpdateTextWithMedia(
    modifier: Modifier,
    update: PinnedUpdateUiModel,
    onClick: (PinnedUpdateUiModel) -> Unit = {}
) {
    // Keyed on the attachment list, so the lookup runs again only when that list changes. This
    // takes the first Images group and the first image inside it, and yields null when there is no
    // Images group.
    val image by remember(update.attachments) {
        mutableStateOf(update.attachments.filterIsInstance<AttachmentUiModel.Images>().firstOrNull()?.attachments?.first())
    }

    // Holds the first Video attachment, or null when the update has none.
    val video by remember(update.attachments) {
        mutableStateOf(update.attachments.filterIsInstance<AttachmentUiModel.Video>().firstOrNull())
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) lets the body fill the width the thumbnail leaves free. Because the body is
        // not expandable, tapping it only calls onClick.
        Body(
            modifier = Modifier.weight(1f).translationIndicator(update),
            model = update,
            isExpandable = false,
            onBodyClick = { onClick(update) }
        )

        // A video takes precedence over an image
        if (video != null) {
            VideoAttachmentWrapper(video, onClick, update)
        } else if (image != null) {
            ImageAttachmentWrapper(image, onClick, update)
        } else {
            // Reached only when there is neither a video nor an image, so the row shows the body
            // alone.
            Logger.reportWarning(
                "PinnedUpdateMediaWithText",
                "No media found in pinned update"
            )
        }
    }
}

@Composable
private fun ImageAttachmentWrapper(
    image: AttachmentUiModel.Image?,
    onClick: (PinnedUpdateUiModel) -> Unit,
    update: PinnedUpdateUiModel
) {
    if (image == null) return
    // Uses the same size and corner radius as the video thumbnail, so the row's layout is
    // identical whichever kind of media is shown.
    ImageAttachment(
        modifier = Modifier
            .size(UiSize.pinnedItemMediaSizeSmall)
            .clip(RoundedCornerShape(VallelixTheme.radius.radiusXs)),
        image = image,
        onClick = { onClick(update) }
    )
}

@Composable
private fun VideoAttachmentWrapper(
    video: AttachmentUiModel.Video?,
    onClick: (PinnedUpdateUiModel) -> Unit,
    update: PinnedUpdateUiModel
) {
    if (video == null) return
    // The view count is hidden because the thumbnail is drawn at the small pinned-item size.
    VideoAttachment(
        modifier = Modifier
            .size(UiSize.pinnedItemMediaSizeSmall)
            .clip(RoundedCornerShape(VallelixTheme.radius.radiusXs)),
        video = video,
        showViewsCount = false,
        onClick = { onClick(update) }
    )
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
    }
}
