package com.vallelix.feature.header

import com.vallelix.module.data.model.domain.LocalAttachment
import com.vallelix.viewmodel.rx.Action
import java.io.File

/**
 * The steps of picking, cropping and uploading a cover (header background) image.
 */
sealed class UploadCoverImageAction : Action {
    data object ShowImageSelectMenu : UploadCoverImageAction()
    data object CaptureImageScreen : UploadCoverImageAction()
    data object SelectImageScreen : UploadCoverImageAction()

    /** The camera was started, writing into [file]. */
    data class ImageCaptureStarted(val file: File) : UploadCoverImageAction()
    data object ImageCaptureDone : UploadCoverImageAction()

    /** The image at [uri] is to be resized when its resolution is not valid, then cropped. */
    data class CheckCoverImageResolution(val uri: String) : UploadCoverImageAction()
    data class OpenImageCropper(val uri: String) : UploadCoverImageAction()
    data class ImageCropDone(val uri: String) : UploadCoverImageAction()

    /** Uploads [localAttachment] as a file of type [coverType] (e.g. "profile_header_background"). */
    data class UploadCoverImage(val localAttachment: LocalAttachment, val coverType: String) : UploadCoverImageAction()
    data object DeleteCoverImage : UploadCoverImageAction()
}
