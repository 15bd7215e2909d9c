/*
 * Lets LoadData actions through to the wrapped collector and drops everything else without error
 * or emission.
 */
package com.vallelix.feature.options.message

import kotlinx.coroutines.flow.FlowCollector

class ActionProcessorLoadDataFilter<T>(
    private val processor: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(action: T) {
        if (action is MessageOptionAction.LoadData) {
            processor.emit(action)
        }
    }
}
