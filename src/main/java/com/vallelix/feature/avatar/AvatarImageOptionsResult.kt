package com.vallelix.feature.avatar

import com.vallelix.viewmodel.rx.Result
import java.io.File

sealed class AvatarImageOptionsResult : Result {

    data object NoAction : AvatarImageOptionsResult()

    data object ShowAvatarOptions : AvatarImageOptionsResult()

    data object DismissAvatarOptions : AvatarImageOptionsResult()

    /** Shows the image at [imageUrl] full screen. */
    data class OpenImage(val imageUrl: String) : AvatarImageOptionsResult()

    /** Opens the cropper on the image at [imageUri]. */
    data class OpenAvatarCropper(val imageUri: String) : AvatarImageOptionsResult()

    data class AvatarCaptureStarted(val capturedImageFile: File) : AvatarImageOptionsResult()

    /** The cropped avatar was uploaded and set. */
    data class AvatarCropDone(val avatarType: AvatarType) : AvatarImageOptionsResult()

    data object AvatarReset : AvatarImageOptionsResult()

    data class UploadAvatarError(val error: Throwable) : AvatarImageOptionsResult()
}
