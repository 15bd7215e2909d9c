/*
 * Forwards to the wrapped collector only MessageDetailAction.ChangeSubscribe values, and suspends
 * until that collector has handled each one; all others are dropped.
 */
package com.vallelix.viewmodel.delegates.messageactions

import kotlinx.coroutines.flow.FlowCollector

class FilterChangeSubscribe<ACTION>(private val downstream: FlowCollector<ACTION?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is MessageDetailAction.ChangeSubscribe) {
            downstream.emit(value as ACTION?)
        }
    }
}
