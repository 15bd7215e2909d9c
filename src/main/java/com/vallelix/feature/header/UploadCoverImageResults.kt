/*
 * Results of the cover-image flow, from opening the image menu, through capturing or picking an
 * image and cropping it, to uploading or deleting it, for a reducer to fold into screen state.
 * Steps that carry nothing are data objects, and those that carry a captured file, an image uri or
 * a failure are data classes.
 */
package com.vallelix.feature.header

import com.vallelix.viewmodel.rx.Result
import java.io.File

sealed class UploadCoverImageResults : Result {
    data object ShowCoverImageMenu : UploadCoverImageResults()
    data object OpenCaptureImageAttachment : UploadCoverImageResults()
    data object OpenSelectImageAttachment : UploadCoverImageResults()
    data class CoverImageCaptureStarted(val localAttachmentFile: File) : UploadCoverImageResults()
    data object ImageCaptureDone : UploadCoverImageResults()
    data class OpenImageCropper(val uri: String) : UploadCoverImageResults()
    data class ImageResizeError(val error: Throwable) : UploadCoverImageResults()
    data class OnImageCropDone(val uri: String) : UploadCoverImageResults()
    data object UploadCoverImageInProgress : UploadCoverImageResults()

    /** The image was uploaded as the file [fileEid] (at [url]). */
    data class UploadCoverImageSuccess(val fileEid: String, val url: String?) : UploadCoverImageResults()
    data class UploadCoverImageError(val error: Throwable) : UploadCoverImageResults()
    data object DeleteCoverImage : UploadCoverImageResults()
}
