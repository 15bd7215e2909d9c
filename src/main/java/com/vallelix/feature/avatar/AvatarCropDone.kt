/*
 * Runs the upload flow for a finished crop and re-emits each of its results, in order, through the
 * given collector.
 */
package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend inline fun AvatarImageOptionsInteractorDelegate.avatarCropDone(
    action: AvatarImageOptionsAction.OnAvatarCropDone,
    collector: FlowCollector<AvatarImageOptionsResult>,
    networkEid: String
) {
    collector.emitAll(uploadAvatarCrop(action, networkEid))
}
