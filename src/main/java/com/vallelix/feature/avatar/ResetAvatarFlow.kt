/*
 * Forwards a reset action to the delegate and emits each result of the returned flow into the
 * collector.
 */
package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ResetAvatarFlow(
    private val delegate: AvatarImageOptionsInteractorDelegate
) {

    suspend fun process(
        collector: FlowCollector<AvatarImageOptionsResult>,
        avatar: AvatarImageOptionsAction.OnResetAvatar
    ) {
        val result = delegate.resetAvatar(avatar)
        // Returns only once that flow completes, and exceptions from it propagate here.
        collector.emitAll(result)
    }
}
