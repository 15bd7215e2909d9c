/*
 * Turns an avatar click into the delegate's result flow and emits every item of it into the
 * collector.
 */
package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class AvatarClickFlow(
    private val delegate: AvatarImageOptionsInteractorDelegate
) {

    suspend fun process(
        collector: FlowCollector<AvatarImageOptionsResult>,
        click: AvatarImageOptionsAction.OnAvatarClick
    ) {
        val result = delegate.avatarClick(click)
        // The caller's collector sees results in the order the delegate emits them.
        collector.emitAll(result)
    }
}
