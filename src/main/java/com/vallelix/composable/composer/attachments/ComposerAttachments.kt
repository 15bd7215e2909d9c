/*
 * Renders the attachments queued in a message composer in one of two layouts. ComposerAttachments
 * composes nothing when all five lists are empty. Otherwise it passes the lists and callbacks
 * either to a compact layout or to a full layout. The compact layout puts images, videos and GIFs
 * into one horizontal lazy row above the file list. The full layout stacks one section per kind in
 * a column. The three private wrappers run inside the lazy row's item scope, so each media tile
 * can size itself and animate as items come and go. URL attachments and the media-edit callback
 * are only forwarded in the full layout.
 */
package com.vallelix.composable.composer.attachments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode

import com.vallelix.composable.attachments.file.FileAttachmentsDefaults
import com.vallelix.composable.composer.attachments.file.ComposerFileAttachments
import com.vallelix.composable.composer.attachments.gif.ComposerGifAttachment
import com.vallelix.composable.composer.attachments.image.ComposerImageAttachment
import com.vallelix.composable.composer.attachments.image.ComposerImageAttachments
import com.vallelix.composable.composer.attachments.url.ComposerUrlAttachments
import com.vallelix.composable.composer.attachments.video.ComposerVideoAttachments
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.util.CommonUtils
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview

/**
 * Entry point. The caller supplies each attachment kind as its own list and picks the layout with
 * isCompact. All callbacks default to no-ops, so a caller only wires the interactions it needs.
 */
@Composable
fun ComposerAttachments(
    modifier: Modifier = Modifier,
    isCompact: Boolean = false,
    images: List<ComposeAttachmentUiModel> = listOf(),
    videos: List<ComposeAttachmentUiModel> = listOf(),
    files: List<ComposeAttachmentUiModel> = listOf(),
    gifs: List<ComposeAttachmentUiModel> = listOf(),
    urls: List<AttachmentUiModel.Url> = listOf(),
    contentPadding: PaddingValues = FileAttachmentsDefaults.contentPadding(),
    onImageClick: (ComposeAttachmentUiModel) -> Unit = {},
    onPlayVideoClick: (ComposeAttachmentUiModel) -> Unit = {},
    onMediaClick: () -> Unit = {},
    onFileClick: (ComposeAttachmentUiModel) -> Unit = {},
    onUrlClick: (AttachmentUiModel.Url) -> Unit = {},
    onDeleteClick: (ComposeAttachmentUiModel) -> Unit = {},
    onUrlDeleteClick: (AttachmentUiModel.Url) -> Unit = {},
) {
    // With nothing to show, this returns before any layout is composed, so the modifier and
    // contentPadding take no space at all.
    if (images.isEmpty() && videos.isEmpty() && files.isEmpty() && gifs.isEmpty() && urls.isEmpty()) return

    // The compact branch never receives urls, onMediaClick, onUrlClick or onUrlDeleteClick, so
    // link previews and the media-edit action appear only in the full layout.
    if (isCompact) {
        CompactComposerAttachments(
            modifier = modifier,
            images = images,
            videos = videos,
            files = files,
            gifs = gifs,
            contentPadding = contentPadding,
            onImageClick = onImageClick,
            onPlayVideoClick = onPlayVideoClick,
            onFileClick = onFileClick,
            onDeleteClick = onDeleteClick,
        )
    } else {
        FullComposerAttachments(
            modifier = modifier,
            images = images,
            videos = videos,
            files = files,
            gifs = gifs,
            urls = urls,
            contentPadding = contentPadding,
            onImageClick = onImageClick,
            onPlayVideoClick = onPlayVideoClick,
            onFileClick = onFileClick,
            onMediaClick = onMediaClick,
            onUrlClick = onUrlClick,
            onDeleteClick = onDeleteClick,
            onUrlDeleteClick = onUrlDeleteClick,
        )
    }
}

/**
 * Compact layout: one media strip followed by the file list, spaced by spacingLg in a
 * start-aligned column.
 */
@Composable
internal fun CompactComposerAttachments(
    modifier: Modifier = Modifier,
    images: List<ComposeAttachmentUiModel> = emptyList(),
    videos: List<ComposeAttachmentUiModel> = emptyList(),
    files: List<ComposeAttachmentUiModel> = emptyList(),
    gifs: List<ComposeAttachmentUiModel> = emptyList(),
    contentPadding: PaddingValues = FileAttachmentsDefaults.contentPadding(),
    onImageClick: (ComposeAttachmentUiModel) -> Unit = {},
    onPlayVideoClick: (ComposeAttachmentUiModel) -> Unit = {},
    onFileClick: (ComposeAttachmentUiModel) -> Unit = {},
    onDeleteClick: (ComposeAttachmentUiModel) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg),
        horizontalAlignment = Alignment.Start,
    ) {
        // The fixed-height row is composed only when at least one media list has items, so a
        // message with only files shows no blank strip.
        if (images.isNotEmpty() || videos.isNotEmpty() || gifs.isNotEmpty()) {
            // The row height is fixed by UiSize.compactComposerImageHeight, and tiles set their
            // width from it through aspectRatio. With a ratio of 2, a slot is twice as wide as it
            // is tall.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(UiSize.compactComposerImageHeight),
                contentPadding = PaddingValues(horizontal = VallelixTheme.spacing.spacing5Xl),
                horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
            ) {
                // The three lists are concatenated in the order images, videos, gifs and keyed by
                // id. LazyRow rejects duplicate keys, so ids must be unique across all three
                // lists, not just within one. The stable key is also what animateItem uses to
                // track each tile.
                items(items = images + videos + gifs, key = { it.id }) { item ->
                    if (item.type == ComposeAttachmentUiModel.AttachmentType.IMAGE && !item.isGif) {
                        // The branch is chosen from item.type and item.isGif, not from the list
                        // the item came from. A GIF placed in images still gets the GIF tile, and
                        // an item of any other type composes nothing.
                        ComposerImageAttachmentWrapper(item, onImageClick, onDeleteClick)
                    } else if (item.type == ComposeAttachmentUiModel.AttachmentType.IMAGE && item.isGif) {
                        ComposerGifAttachmentWrapper(item, onDeleteClick)
                    } else if (item.type == ComposeAttachmentUiModel.AttachmentType.VIDEO) {
                        ComposerVideoAttachmentWrapper(item, onPlayVideoClick, onDeleteClick)
                    }
                }
            }
        }

        // Files are always handed to ComposerFileAttachments, even when the list is empty, with
        // the caller's contentPadding applied to them.
        ComposerFileAttachments(
            modifier = Modifier.fillMaxWidth(),
            files = files,
            contentPadding = contentPadding,
            onClick = onFileClick,
            onDeleteClick = onDeleteClick,
        )
    }
}

/**
 * Full layout: each kind gets its own section in this fixed vertical order: images, videos, GIFs,
 * files, URLs. Every section is called even when its list is empty.
 */
@Composable
internal fun FullComposerAttachments(
    modifier: Modifier = Modifier,
    images: List<ComposeAttachmentUiModel> = emptyList(),
    videos: List<ComposeAttachmentUiModel> = emptyList(),
    files: List<ComposeAttachmentUiModel> = emptyList(),
    gifs: List<ComposeAttachmentUiModel> = emptyList(),
    urls: List<AttachmentUiModel.Url> = emptyList(),
    contentPadding: PaddingValues = FileAttachmentsDefaults.contentPadding(),
    onImageClick: (ComposeAttachmentUiModel) -> Unit = {},
    onPlayVideoClick: (ComposeAttachmentUiModel) -> Unit = {},
    onMediaClick: () -> Unit = {},
    onFileClick: (ComposeAttachmentUiModel) -> Unit = {},
    onUrlClick: (AttachmentUiModel.Url) -> Unit = {},
    onDeleteClick: (ComposeAttachmentUiModel) -> Unit = {},
    onUrlDeleteClick: (AttachmentUiModel.Url) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg),
        horizontalAlignment = Alignment.Start,
    ) {
        // onMediaClick is wired to the image section's edit action. It is the only place this
        // callback is used.
        ComposerImageAttachments(
            modifier = Modifier.fillMaxWidth(),
            images = images,
            onImageClick = onImageClick,
            onDeleteClick = onDeleteClick,
            onEditClick = onMediaClick,
        )

        // Video and GIF sections get onDeleteClick directly, so the item passed back comes from
        // those components.
        ComposerVideoAttachments(
            modifier = Modifier.fillMaxWidth(),
            videos = videos,
            onPlay = onPlayVideoClick,
            onDelete = onDeleteClick,
        )

        ComposerGifAttachment(
            modifier = Modifier.fillMaxWidth(),
            gifs = gifs,
            onDelete = onDeleteClick,
        )

        ComposerFileAttachments(
            modifier = Modifier.fillMaxWidth(),
            files = files,
            contentPadding = contentPadding,
            onClick = onFileClick,
            onDeleteClick = onDeleteClick,
        )

        // URLs use their own delete callback because they are AttachmentUiModel.Url rather than
        // ComposeAttachmentUiModel.
        ComposerUrlAttachments(
            modifier = Modifier.fillMaxWidth(),
            urls = urls,
            onUrlClick = onUrlClick,
            onDeleteClick = onUrlDeleteClick,
        )
    }
}

/**
 * An extension on LazyItemScope because animateItem is only available inside a lazy list item.
 */
@Composable
private fun LazyItemScope.ComposerImageAttachmentWrapper(
    item: ComposeAttachmentUiModel,
    onImageClick: (ComposeAttachmentUiModel) -> Unit,
    onDeleteClick: (ComposeAttachmentUiModel) -> Unit,
) {
    // Metadata size is not used in inspection mode
    val shouldRenderWithMetadataSize = item.width != null && item.height != null && !LocalInspectionMode.current
    // The ratio comes from CommonUtils.getSafeRatio, called with height first and then width. It
    // is used only when both dimensions exist; otherwise the shared default ratio applies.
    val size = if (shouldRenderWithMetadataSize) {
        // Reached only when the check above found both width and height non-null.
        CommonUtils.getSafeRatio(item.height!!, item.width!!)
    } else {
        UiSize.defaultImageAspectRatio
    }
    // The clip is applied before aspectRatio and the click, so the rounded corners bound the sized
    // tile. The click is attached last without a ripple and reports this exact item.
    val modifier = Modifier
        .clip(RoundedCornerShape(VallelixTheme.radius.radiusXs))
        .aspectRatio(size)
        .animateItem()
        .clickableNoRipple { onImageClick(item) }

    ComposerImageAttachment(
        modifier = modifier,
        image = item,
        showDeleteButton = true,
        onDeleteClick = { onDeleteClick(item) },
    )
}

/**
 * Sized the same way as image tiles but given no click handler, so a GIF in the compact row can
 * only be deleted.
 */
@Composable
private fun LazyItemScope.ComposerGifAttachmentWrapper(
    item: ComposeAttachmentUiModel,
    onDeleteClick: (ComposeAttachmentUiModel) -> Unit,
) {
    // Metadata size is not used in inspection mode
    val shouldRenderWithMetadataSize = item.width != null && item.height != null && !LocalInspectionMode.current
    val size = if (shouldRenderWithMetadataSize) {
        CommonUtils.getSafeRatio(item.height!!, item.width!!)
    } else {
        UiSize.defaultImageAspectRatio
    }
    val modifier = Modifier
        .clip(RoundedCornerShape(VallelixTheme.radius.radiusXs))
        .aspectRatio(size)
        .animateItem()

    // The arguments are positional, so this call depends on ComposerGifAttachment's parameter
    // order being modifier, gifs, then the delete callback. The single item is wrapped in a list
    // because that component takes a list.
    ComposerGifAttachment(modifier, listOf(item), onDeleteClick)
}

/**
 * No aspectRatio is set here, so the video tile's width is left to ComposerVideoAttachments within
 * the row's fixed height.
 */
@Composable
private fun LazyItemScope.ComposerVideoAttachmentWrapper(
    item: ComposeAttachmentUiModel,
    onPlayVideoClick: (ComposeAttachmentUiModel) -> Unit,
    onDeleteClick: (ComposeAttachmentUiModel) -> Unit,
) {
    val modifier = Modifier
        .clip(RoundedCornerShape(VallelixTheme.radius.radiusXs))
        .animateItem()

    // The delete lambda ignores whatever the callee passes and always deletes this wrapper's item.
    // onPlay is forwarded unchanged.
    ComposerVideoAttachments(
        modifier = modifier,
        videos = listOf(item),
        onPlay = onPlayVideoClick,
        onDelete = { onDeleteClick(item) },
    )
}

/**
 * Compact preview. It puts a GIF into images through its mime type and passes no urls, which the
 * compact layout would drop anyway.
 */
@ThemePreview
@Composable
private fun CompactPreview() {
    VallelixTheme {
        ComposerAttachments(
            modifier = Modifier.fillMaxWidth(),
            isCompact = true,
            images = listOf(
                ComposeAttachmentUiModel(id = "1", fileUri = "", width = 100, height = 100),
                ComposeAttachmentUiModel(
                    id = "2",
                    fileUri = "",
                    width = 100,
                    height = 100,
                    mimeType = "image/gif",
                ),
            ),
            videos = listOf(
                ComposeAttachmentUiModel(
                    id = "3",
                    fileUri = "",
                    mimeType = "video/mp4",
                    type = ComposeAttachmentUiModel.AttachmentType.VIDEO,
                    width = 100,
                    height = 100,
                ),
            ),
            files = listOf(
                ComposeAttachmentUiModel(id = "4", fileUri = "", name = "file_name.pdf"),
                ComposeAttachmentUiModel(id = "5", fileUri = "", name = "file_name.pdf"),
            ),
        )
    }
}

/**
 * Full preview, filling all five lists so that every section of the stacked layout is composed.
 */
@ThemePreview
@Composable
private fun FullPreview() {
    VallelixTheme {
        ComposerAttachments(
            modifier = Modifier.fillMaxWidth(),
            isCompact = false,
            images = listOf(
                ComposeAttachmentUiModel(id = "1", fileUri = "", width = 100, height = 100),
                ComposeAttachmentUiModel(
                    id = "2",
                    fileUri = "",
                    width = 100,
                    height = 100,
                    mimeType = "image/gif",
                ),
            ),
            videos = listOf(
                ComposeAttachmentUiModel(
                    id = "3",
                    fileUri = "",
                    mimeType = "video/mp4",
                    type = ComposeAttachmentUiModel.AttachmentType.VIDEO,
                    width = 100,
                    height = 100,
                ),
            ),
            files = listOf(
                ComposeAttachmentUiModel(id = "4", fileUri = "", name = "file_name.pdf"),
                ComposeAttachmentUiModel(id = "5", fileUri = "", name = "file_name.pdf"),
            ),
            gifs = listOf(
                ComposeAttachmentUiModel(
                    id = "6",
                    fileUri = "",
                    type = ComposeAttachmentUiModel.AttachmentType.IMAGE,
                    width = 100,
                    height = 100,
                ),
            ),
            urls = listOf(
                AttachmentUiModel.Url(url = "http://preview.example", order = 1),
                AttachmentUiModel.Url(url = "http://www.preview.example", order = 2),
            ),
        )
    }
}
