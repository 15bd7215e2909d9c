/*
 * Forwards only ConfigurePin actions to the wrapped collector, so downstream code never sees other
 * action types.
 */
package com.vallelix.feature.options.message

import kotlinx.coroutines.flow.FlowCollector

class ActionProcessorConfigurePinFilter<T>(
    private val processor: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(action: T) {
        if (action is MessageOptionAction.ConfigurePin) {
            processor.emit(action)
        }
    }
}
