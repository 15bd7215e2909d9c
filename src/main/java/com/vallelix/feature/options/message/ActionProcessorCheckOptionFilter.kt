/*
 * Passes only CheckOption actions on to the wrapped collector; every other emitted value is
 * silently dropped.
 */
package com.vallelix.feature.options.message

import kotlinx.coroutines.flow.FlowCollector

class ActionProcessorCheckOptionFilter<T>(
    private val processor: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(action: T) {
        if (action is MessageOptionAction.CheckOption) {
            processor.emit(action)
        }
    }
}
