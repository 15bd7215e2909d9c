/*
 * Forwards to the wrapped collector only values that are MessageDetailAction.PinMessage; every
 * other value, null included, is dropped silently.
 */
package com.vallelix.viewmodel.delegates.messageactions

import kotlinx.coroutines.flow.FlowCollector

class FilterPinMessage<ACTION>(private val downstream: FlowCollector<ACTION?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is MessageDetailAction.PinMessage) {
            downstream.emit(value as ACTION?)
        }
    }
}
