package com.vallelix.feature.feed.pinned.update

import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.pinning.PinnedUpdateUiModel

/**
 * The layout of a pinned update's card, from what the update holds: text, media (images or a
 * video), a file, or text with one of them. Media wins over a file when an update has both.
 */
enum class PinnedUpdateType {
    Text,
    TextWithMedia,
    TextWithFile,
    MediaOnly,
    FileOnly;

    companion object {
        fun getType(update: PinnedUpdateUiModel): PinnedUpdateType {
            val hasText = update.body.displayText.isNotBlank()
            val hasMedia = update.attachments.any { it is AttachmentUiModel.Images || it is AttachmentUiModel.Video }
            val hasFile = update.attachments.any { it is AttachmentUiModel.File }
            return when {
                hasText && hasMedia -> TextWithMedia
                hasText && hasFile -> TextWithFile
                hasMedia -> MediaOnly
                hasFile -> FileOnly
                else -> Text
            }
        }
    }
}
