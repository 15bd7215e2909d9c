/*
 * Renders a post's mixed attachment list as a single vertical column. It splits the list by
 * attachment type and hands each group to its own composable in a fixed order: images, video,
 * links, then files. Each split is cached for the given list, and the caller's click callbacks are
 * routed to the matching child. The preview at the end shows a five-image group followed by three
 * files.
 */
package com.vallelix.composable.attachments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import com.vallelix.composable.attachments.file.FileAttachments
import com.vallelix.composable.attachments.file.FileAttachmentsDefaults
import com.vallelix.composable.attachments.image.ImageAttachments
import com.vallelix.composable.attachments.image.ImageAttachmentsDefaults
import com.vallelix.composable.attachments.url.UrlAttachments
import com.vallelix.composable.attachments.video.VideoAttachment
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel

/**
 * Only modifier and attachments are required; padding, shape and spacing default to the file and
 * image defaults objects, and every callback defaults to a no-op, so unhandled events are dropped.
 */
@Composable
fun Attachments(
    modifier: Modifier,
    attachments: List<AttachmentUiModel>,
    contentPadding: PaddingValues = FileAttachmentsDefaults.contentPadding(),
    shape: Shape = ImageAttachmentsDefaults.shape(),
    verticalArrangement: Arrangement.Vertical = FileAttachmentsDefaults.verticalArrangement(),
    onImagesClick: (selectedIndex: Int, images: List<AttachmentUiModel.Image>) -> Unit = { _, _ -> },
    onAttachmentClick: (AttachmentUiModel) -> Unit = {},
    onFileClick: (AttachmentUiModel.File) -> Unit = {},
) {
    // Only the first image group and the first video are shown; all files and links are listed.
    val imageAttachmentState by remember(attachments) { mutableStateOf(attachments.filterIsInstance<AttachmentUiModel.Images>().firstOrNull()) }
    // Each split is recomputed only when attachments changes by equality, so recompositions with
    // the same list reuse the earlier result.
    val videoAttachmentState by remember(attachments) { mutableStateOf(attachments.filterIsInstance<AttachmentUiModel.Video>().firstOrNull()) }
    // Filtering keeps relative order, for example [File A, Url, File B] gives [File A, File B].
    val fileAttachmentsState by remember(attachments) { mutableStateOf(attachments.filterIsInstance<AttachmentUiModel.File>()) }
    val urlAttachmentsState by remember(attachments) { mutableStateOf(attachments.filterIsInstance<AttachmentUiModel.Url>()) }

    // Children stack in the order they are emitted here, spaced by verticalArrangement, and a
    // group with nothing to show emits nothing.
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.Start,
        content = {
            imageAttachmentState?.let { imageAttachments ->
                ImageAttachments(
                    modifier = Modifier.fillMaxWidth(),
                    shape = shape,
                    images = imageAttachments.attachments,
                    onClick = onImagesClick,
                )
            }

            videoAttachmentState?.let { videoAttachment ->
                VideoAttachment(
                    modifier = Modifier.fillMaxWidth(),
                    video = videoAttachment,
                    onClick = onAttachmentClick,
                )
            }

            if (urlAttachmentsState.isNotEmpty()) {
                // Link taps share onAttachmentClick with the video, so that handler tells them
                // apart by the attachment's type.
                UrlAttachments(
                    modifier = Modifier.fillMaxWidth(),
                    urls = urlAttachmentsState,
                    onUrlClick = onAttachmentClick,
                )
            }

            if (fileAttachmentsState.isNotEmpty()) {
                // Tapping a file row reports through onAttachmentClick, while the download action
                // reports through onFileClick; contentPadding is passed only to this group.
                FileAttachments(
                    files = fileAttachmentsState,
                    contentPadding = contentPadding,
                    onFileClick = onAttachmentClick,
                    onFileDownload = onFileClick,
                )
            }
        },
    )
}

@Preview
@Composable
private fun Preview() {
    VallelixTheme {
        // Only the required arguments are given, so the default shape, padding, spacing and no-op
        // callbacks are all in effect.
        Attachments(
            modifier = Modifier.fillMaxWidth(),
            attachments = listOf(FeedUiMocks.createImageAttachments(5)) + FeedUiMocks.createFileAttachments(3),
        )
    }
}
