package com.vallelix.feature.avatar

import android.net.Uri
import java.io.File
import javax.inject.Inject

/**
 * The avatar calls of a profile view model, posted as [AvatarImageOptionsAction]s.
 */
interface AvatarImageOptionsViewModelDelegate {

    fun onAvatarClick(eid: String, avatarParentType: AvatarParentType)

    fun onDismissAvatarOptions()

    /** Opens the avatar of [eid] full screen ([avatarUrl] is the one shown). */
    fun onViewAvatarClick(avatarUrl: String?, eid: String, avatarParentType: AvatarParentType)

    /** An image was picked from the gallery. */
    fun onAvatarSelected(uri: String)

    /** The camera is about to write into [file]. */
    fun onAvatarCaptureStarted(file: File)

    /** The camera wrote into [file] (the one given to [onAvatarCaptureStarted]); nothing when null. */
    fun onAvatarCaptured(file: File?)

    /** The cropper wrote the new avatar of [eid] into [croppedImageUri]. */
    fun onAvatarCropDone(croppedImageUri: String, eid: String, avatarParentType: AvatarParentType)

    fun resetAvatar(eid: String, avatarParentType: AvatarParentType)

    class Impl @Inject constructor() : AvatarImageOptionsViewModelDelegate {

        // Set by the view model before any call.
        lateinit var postAction: (AvatarImageOptionsAction) -> Unit

        override fun onAvatarClick(eid: String, avatarParentType: AvatarParentType) {
            postAction(AvatarImageOptionsAction.OnAvatarClick(eid, avatarParentType.toAvatarType()))
        }

        override fun onDismissAvatarOptions() {
            postAction(AvatarImageOptionsAction.DismissAvatarOptions)
        }

        override fun onViewAvatarClick(avatarUrl: String?, eid: String, avatarParentType: AvatarParentType) {
            postAction(AvatarImageOptionsAction.OnViewAvatarClick(eid, avatarParentType.toAvatarType()))
        }

        override fun onAvatarSelected(uri: String) {
            postAction(AvatarImageOptionsAction.OnAvatarSelected(uri))
        }

        override fun onAvatarCaptureStarted(file: File) {
            postAction(AvatarImageOptionsAction.OnAvatarCaptureStarted(file))
        }

        override fun onAvatarCaptured(file: File?) {
            file?.let { postAction(AvatarImageOptionsAction.OnAvatarCaptureDone(it)) }
        }

        override fun onAvatarCropDone(croppedImageUri: String, eid: String, avatarParentType: AvatarParentType) {
            postAction(AvatarImageOptionsAction.OnAvatarCropDone(eid, avatarParentType.toAvatarType(), Uri.parse(croppedImageUri)))
        }

        override fun resetAvatar(eid: String, avatarParentType: AvatarParentType) {
            postAction(AvatarImageOptionsAction.OnResetAvatar(eid, avatarParentType.toAvatarType()))
        }

        private fun AvatarParentType.toAvatarType(): AvatarType = when (this) {
            AvatarParentType.USER -> AvatarType.User
            AvatarParentType.GROUP -> AvatarType.Group
        }
    }
}
