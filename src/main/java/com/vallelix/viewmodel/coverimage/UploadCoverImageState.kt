package com.vallelix.viewmodel.coverimage

import com.vallelix.viewmodel.rx.OneShot
import java.io.File

data class UploadCoverImageState(
    /** The cover image chosen and uploaded in this screen, shown instead of the stored one. */
    val newCoverImage: CoverImage? = null,
    /** The file the camera writes into. */
    val capturedImageFile: File? = null,
    /** The image picked or captured, before it is cropped. */
    val selectedImageUri: String? = null,
    /** The cropped image being uploaded. */
    val croppedImageUri: String? = null,
    val error: Throwable? = null,
    val isUploadHeaderImageInProgress: Boolean = false,
    /** An image to open in the cropper. */
    val cropImage: OneShot<CoverImage> = OneShot.empty(),
    /** The URI of an image whose resolution is to be checked. */
    val checkCoverImageResolution: OneShot<String> = OneShot.empty(),
    /** The file eid of the uploaded cover image, to be set as the header background. */
    val headerBackgroundEid: OneShot<String> = OneShot.empty(),
    val showError: OneShot<Throwable> = OneShot.empty(),
) {
    data class CoverImage(val uri: String?)
}
