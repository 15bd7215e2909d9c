/*
 * Renders a pinned update as one media tile: the first image of the first image group if there is
 * one, otherwise the first video attachment, otherwise nothing. Both picks are remembered per
 * attachments list, and either tile is clipped to the theme's extra-small radius and reports the
 * whole update on click.
 */
package com.vallelix.feature.feed.pinned.update

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.vallelix.composable.attachments.image.ImageAttachment
import com.vallelix.composable.attachments.video.VideoAttachment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.pinning.PinnedUpdateUiModel
import com.vallelix.util.annotation.ThemePreview

/**
 * A "media only" pinned update that shows one image or one video; any other content
 * of the original update is ignored. An image takes precedence over a video.
 */
@Composable
fun PinnedUpdateMediaOnly(
    modifier: Modifier,
    update: PinnedUpdateUiModel,
    onClick: (PinnedUpdateUiModel) -> Unit = {}
) {
    // Recomputed only when the attachments list changes; for example, [Video, Images(a, b)] yields
    // a.
    val singleImage by remember(update.attachments) {
        mutableStateOf(
            update.attachments.filterIsInstance<AttachmentUiModel.Images>().firstOrNull()?.attachments?.first()
        )
    }

    val singleVideo by remember(update.attachments) {
        mutableStateOf(update.attachments.filterIsInstance<AttachmentUiModel.Video>().firstOrNull())
    }

    // Local copies let the when branches smart-cast to non-null, which delegated properties cannot
    // do.
    val image = singleImage
    val video = singleVideo

    // With neither an image nor a video, nothing is drawn.
    when {
        image != null -> {
            ImageAttachment(
                modifier.clip(RoundedCornerShape(VallelixTheme.radius.radiusXs)),
                image,
            ) { onClick(update) }
        }
        video != null -> {
            VideoAttachment(
                modifier.clip(RoundedCornerShape(VallelixTheme.radius.radiusXs)),
                video,
            ) { onClick(update) }
        }
    }
}

/**
 * The preview relies on the default no-op click handler.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        PinnedUpdateMediaOnly(
            modifier = Modifier,
            update = PinnedUpdateMock.mediaOnly,
        )
    }
}
