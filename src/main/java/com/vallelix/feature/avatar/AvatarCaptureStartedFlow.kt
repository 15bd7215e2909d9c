/*
 * Passes a capture-started action to the delegate, then forwards that flow's results in order to
 * the given collector.
 */
package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class AvatarCaptureStartedFlow(
    private val delegate: AvatarImageOptionsInteractorDelegate
) {

    suspend fun process(
        collector: FlowCollector<AvatarImageOptionsResult>,
        started: AvatarImageOptionsAction.OnAvatarCaptureStarted
    ) {
        val result = delegate.avatarCaptureStarted(started)
        // Collects in the caller's coroutine, so process returns only after the flow ends.
        collector.emitAll(result)
    }
}
