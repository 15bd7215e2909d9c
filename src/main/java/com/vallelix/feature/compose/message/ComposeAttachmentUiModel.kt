package com.vallelix.feature.compose.message

import com.vallelix.util.file.FileIcon

/**
 * An attachment of a message being composed: an image, video or file picked on the device
 * ([fileUri]) or a GIF ([giphyId]), shown in the composer while it uploads ([isUploadInProgress])
 * and sent with the message as the uploaded file [fileEid].
 */
data class ComposeAttachmentUiModel(
    val id: String,
    val isDocument: Boolean = false,
    val fileSize: String = "",
    val name: String = "",
    val fileUri: String = "",
    val type: AttachmentType = AttachmentType.IMAGE,
    val canRemove: Boolean = true,
    val fileIcon: FileIcon? = null,
    val giphyId: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val mimeType: String? = null,
    val fileEid: String? = null,
    val isUploadInProgress: Boolean = false,
) {
    /** What the composer shows of it: the picked file itself. */
    val previewUri: String
        get() = fileUri

    /** A GIF: picked from Giphy, or an image file of the GIF type. */
    val isGif: Boolean
        get() = giphyId != null || mimeType == "image/gif"

    enum class AttachmentType {
        IMAGE,
        VIDEO,
        FILE,
    }
}
