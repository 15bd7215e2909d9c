/*
 * Asks the delegate for the dismiss result flow and relays all of its items to the collector.
 */
package com.vallelix.feature.avatar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class DismissAvatarOptionsFlow(
    private val delegate: AvatarImageOptionsInteractorDelegate
) {

    suspend fun process(
        collector: FlowCollector<AvatarImageOptionsResult>,
        options: AvatarImageOptionsAction.DismissAvatarOptions
    ) {
        // The delegate call takes no input, so the result does not depend on the action's
        // contents.
        val result = delegate.dismissAvatarOptions()
        collector.emitAll(result)
    }
}
