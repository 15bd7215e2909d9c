/*
 * Sends a crop-done action to the delegate and passes each result it yields on to the caller's
 * collector.
 */
package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class AvatarCropDoneFlow(
    private val delegate: AvatarImageOptionsInteractorDelegate
) {

    suspend fun process(
        collector: FlowCollector<AvatarImageOptionsResult>,
        done: AvatarImageOptionsAction.OnAvatarCropDone
    ) {
        val result = delegate.avatarCropDone(done)
        // Suspends until the delegate's flow finishes, and its errors propagate here.
        collector.emitAll(result)
    }
}
