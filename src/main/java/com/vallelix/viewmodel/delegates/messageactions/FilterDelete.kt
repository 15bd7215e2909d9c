/*
 * Sends MessageDetailAction.Delete values on to the wrapped collector and ignores every other
 * value, null included, without any signal.
 */
package com.vallelix.viewmodel.delegates.messageactions

import kotlinx.coroutines.flow.FlowCollector

class FilterDelete<ACTION>(private val downstream: FlowCollector<ACTION?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is MessageDetailAction.Delete) {
            downstream.emit(value as ACTION?)
        }
    }
}
