/*
 * Routes a selected-avatar action through the delegate and re-emits the resulting flow into the
 * collector.
 */
package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class AvatarSelectedFlow(
    private val delegate: AvatarImageOptionsInteractorDelegate
) {

    suspend fun process(
        collector: FlowCollector<AvatarImageOptionsResult>,
        selected: AvatarImageOptionsAction.OnAvatarSelected
    ) {
        val result = delegate.avatarSelected(selected)
        // Nothing is emitted if the delegate's flow is empty; process then simply returns.
        collector.emitAll(result)
    }
}
