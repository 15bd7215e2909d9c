package com.vallelix.feature.avatar

import android.net.Uri
import com.vallelix.viewmodel.rx.Action
import java.io.File

sealed class AvatarImageOptionsAction : Action {

    /** The avatar of [eid] was tapped: its owner gets the options, anyone else the image. */
    data class OnAvatarClick(val eid: String, val avatarType: AvatarType) : AvatarImageOptionsAction()

    data class OnViewAvatarClick(val eid: String, val avatarType: AvatarType) : AvatarImageOptionsAction()

    data object DismissAvatarOptions : AvatarImageOptionsAction()

    /** An image was picked from the gallery. */
    data class OnAvatarSelected(val imageUri: String) : AvatarImageOptionsAction()

    /** The camera was started, writing into [capturedImageFile]. */
    data class OnAvatarCaptureStarted(val capturedImageFile: File) : AvatarImageOptionsAction()

    /** The camera wrote its photo into [capturedImageFile]. */
    data class OnAvatarCaptureDone(val capturedImageFile: File) : AvatarImageOptionsAction()

    /** The cropper wrote the new avatar of [eid] into [croppedFileUri]. */
    data class OnAvatarCropDone(
        val eid: String,
        val avatarType: AvatarType,
        val croppedFileUri: Uri,
    ) : AvatarImageOptionsAction()

    data class OnResetAvatar(val eid: String, val avatarType: AvatarType) : AvatarImageOptionsAction()
}
