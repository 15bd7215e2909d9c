package com.vallelix.viewmodel.coverimage

import android.net.Uri
import com.vallelix.feature.header.UploadCoverImageAction
import com.vallelix.feature.header.UploadCoverImageInteractorDelegate
import com.vallelix.feature.header.UploadCoverImageResults
import com.vallelix.module.data.model.domain.LocalAttachment
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot
import java.io.File
import javax.inject.Inject

/**
 * Picks (gallery or camera), checks, crops and uploads a new cover image; the screen then sets the
 * uploaded file ([UploadCoverImageState.headerBackgroundEid]) as the header background.
 */
class UploadCoverImageViewModel @Inject constructor(
    interactor: UploadCoverImageInteractorDelegate,
) : CoViewModel<UploadCoverImageAction, UploadCoverImageResults, UploadCoverImageState>(interactor) {

    override fun getDefaultState(): UploadCoverImageState = UploadCoverImageState()

    override fun stateReducer(): (UploadCoverImageState, UploadCoverImageResults) -> UploadCoverImageState = { prevState, result ->
        when (result) {
            UploadCoverImageResults.ShowCoverImageMenu,
            UploadCoverImageResults.OpenCaptureImageAttachment,
            UploadCoverImageResults.OpenSelectImageAttachment -> prevState
            is UploadCoverImageResults.CoverImageCaptureStarted -> prevState.copy(capturedImageFile = result.localAttachmentFile)
            UploadCoverImageResults.ImageCaptureDone -> prevState.capturedImageFile?.let { file ->
                val uri = Uri.fromFile(file).toString()
                prevState.copy(selectedImageUri = uri, checkCoverImageResolution = OneShot(uri))
            } ?: prevState
            is UploadCoverImageResults.OpenImageCropper ->
                prevState.copy(cropImage = OneShot(UploadCoverImageState.CoverImage(result.uri)))
            is UploadCoverImageResults.ImageResizeError -> prevState.copy(error = result.error, showError = OneShot(result.error))
            is UploadCoverImageResults.OnImageCropDone -> prevState.copy(croppedImageUri = result.uri)
            UploadCoverImageResults.UploadCoverImageInProgress -> prevState.copy(isUploadHeaderImageInProgress = true, error = null)
            is UploadCoverImageResults.UploadCoverImageSuccess -> prevState.copy(
                isUploadHeaderImageInProgress = false,
                newCoverImage = UploadCoverImageState.CoverImage(prevState.croppedImageUri ?: result.url),
                headerBackgroundEid = OneShot(result.fileEid),
            )
            is UploadCoverImageResults.UploadCoverImageError ->
                prevState.copy(isUploadHeaderImageInProgress = false, error = result.error, showError = OneShot(result.error))
            UploadCoverImageResults.DeleteCoverImage -> prevState.copy(newCoverImage = null, croppedImageUri = null, selectedImageUri = null)
        }
    }

    /** An image was picked from the gallery. */
    fun coverImageSelected(uri: String) = postAction(UploadCoverImageAction.CheckCoverImageResolution(uri))

    /** The camera is about to write into [file]. */
    fun coverImageCaptureStarted(file: File) = postAction(UploadCoverImageAction.ImageCaptureStarted(file))

    /** The camera wrote its photo into the file given to [coverImageCaptureStarted]. */
    fun coverImageCaptured() = postAction(UploadCoverImageAction.ImageCaptureDone)

    fun checkCoverImageResolution(uri: String) = postAction(UploadCoverImageAction.CheckCoverImageResolution(uri))

    /** The cropper wrote the cover into [croppedImageUri]: it is uploaded as a file of type [targetMedia]. */
    fun coverImageCropped(croppedImageUri: String, targetMedia: String) {
        postAction(UploadCoverImageAction.ImageCropDone(croppedImageUri))
        // A crop result without a file behind it is not uploaded.
        runCatching { LocalAttachment.fromUri(croppedImageUri) }.onSuccess { attachment ->
            postAction(UploadCoverImageAction.UploadCoverImage(attachment, targetMedia))
        }
    }

    /** The new cover image is dropped (the stored one is reset by the profile). */
    fun deleteCoverImageConfirmed() = postAction(UploadCoverImageAction.DeleteCoverImage)
}
