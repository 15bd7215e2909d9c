package com.vallelix.feature.uploads

import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.viewmodel.rx.Result

sealed class UploadsResult : Result {
    data class ConfirmImageResize(val confirmation: ShowResizeImageConfirmation) : UploadsResult()

    /** The attachment shows in the composer while it uploads. */
    data class UploadStarted(val messageEid: String, val attachment: ComposeAttachmentUiModel) : UploadsResult()

    /** The attachment [attachmentId] is the uploaded file [fileEid]. */
    data class UploadSucceeded(val messageEid: String, val attachmentId: String, val fileEid: String) : UploadsResult()

    data class UploadFailed(val messageEid: String, val attachmentId: String?, val error: Throwable) : UploadsResult()
}
