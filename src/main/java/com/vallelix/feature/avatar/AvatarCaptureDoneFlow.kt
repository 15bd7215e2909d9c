/*
 * Hands a capture-done action to the delegate and relays each result it emits to the collector.
 */
package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class AvatarCaptureDoneFlow(
    private val delegate: AvatarImageOptionsInteractorDelegate
) {

    suspend fun process(
        collector: FlowCollector<AvatarImageOptionsResult>,
        done: AvatarImageOptionsAction.OnAvatarCaptureDone
    ) {
        val result = delegate.avatarCaptureDone(done)
        // Suspends until that flow completes, and its exceptions propagate here.
        collector.emitAll(result)
    }
}
