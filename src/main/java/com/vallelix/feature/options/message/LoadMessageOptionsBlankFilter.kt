/*
 * Forwards only non-blank strings to the wrapped collector; empty or whitespace-only strings are
 * silently dropped.
 */
package com.vallelix.feature.options.message

import kotlinx.coroutines.flow.FlowCollector

class LoadMessageOptionsBlankFilter<T>(
    private val processor: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(action: T) {
        if ((action as String).isNotBlank()) {
            processor.emit(action)
        }
    }
}
