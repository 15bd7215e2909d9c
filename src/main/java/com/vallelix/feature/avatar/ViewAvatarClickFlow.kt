/*
 * Delegates a view-avatar click and streams every result of the returned flow into the given
 * collector.
 */
package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ViewAvatarClickFlow(
    private val delegate: AvatarImageOptionsInteractorDelegate
) {

    suspend fun process(
        collector: FlowCollector<AvatarImageOptionsResult>,
        viewAvatarClick: AvatarImageOptionsAction.OnViewAvatarClick
    ) {
        val result = delegate.viewAvatarClick(viewAvatarClick)
        // Collection runs in the caller's coroutine, and process suspends until the flow
        // completes.
        collector.emitAll(result)
    }
}
