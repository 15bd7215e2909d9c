/*
 * Lets only MessageDetailAction.Lock values reach the wrapped collector; any other value, and
 * null, is dropped silently with no error.
 */
package com.vallelix.viewmodel.delegates.messageactions

import kotlinx.coroutines.flow.FlowCollector

class FilterLock<ACTION>(private val downstream: FlowCollector<ACTION?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is MessageDetailAction.Lock) {
            downstream.emit(value as ACTION?)
        }
    }
}
