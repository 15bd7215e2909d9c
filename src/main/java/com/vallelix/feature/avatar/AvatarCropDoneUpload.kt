/*
 * Builds a cold flow, run only when collected, that emits an in-progress result, turns the cropped
 * image into a local attachment, updates the user or group avatar, then emits finished.
 */
package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun AvatarImageOptionsInteractorDelegate.uploadAvatarCrop(
    action: AvatarImageOptionsAction.OnAvatarCropDone,
    networkEid: String
): Flow<AvatarImageOptionsResult> = flow {
    emit(AvatarImageOptionsResult.UploadAvatarInProgress(action.imageUri))
    val attachment = fileUtils.createLocalImageAttachment(action.imageUri)
    when (action.parentType) {
        // A null attachment throws here, ending the flow with an exception before Finished is
        // emitted.
        AvatarParentType.USER -> updateUserAvatarUseCase.updateUserAvatarCo(networkEid, attachment!!)
        AvatarParentType.GROUP -> updateGroupAvatarUseCase.execute(networkEid, action.parentEid, attachment!!)
    }
    emit(AvatarImageOptionsResult.UploadAvatarFinished)
}
