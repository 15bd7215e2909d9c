/*
 * Passes a value downstream only when it is a MessageDetailAction.ChangeReactable; other values,
 * and null, are dropped without a trace.
 */
package com.vallelix.viewmodel.delegates.messageactions

import kotlinx.coroutines.flow.FlowCollector

class FilterChangeReactable<ACTION>(private val downstream: FlowCollector<ACTION?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is MessageDetailAction.ChangeReactable) {
            downstream.emit(value as ACTION?)
        }
    }
}
