/*
 * Resets the user or group avatar by parent type and returns ResetAvatarFinished once the reset
 * call returns. A group reset also needs the parent id, and exceptions reach the caller.
 */
package com.vallelix.feature.avatar

suspend inline fun AvatarImageOptionsInteractorDelegate.resetAvatar(
    action: AvatarImageOptionsAction.OnResetAvatar,
    networkEid: String
): AvatarImageOptionsResult.ResetAvatarFinished {
    when (action.parentType) {
        AvatarParentType.USER -> resetUserAvatarUseCase.execute(networkEid)
        AvatarParentType.GROUP -> resetGroupAvatarUseCase.execute(networkEid, action.parentEid)
    }
    return AvatarImageOptionsResult.ResetAvatarFinished
}
