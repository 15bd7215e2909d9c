/*
 * Lets only MessageDetailAction.ChangeReaction values through to the wrapped collector; every
 * other value, null included, is discarded without any signal.
 */
package com.vallelix.viewmodel.delegates.messageactions

import kotlinx.coroutines.flow.FlowCollector

class FilterChangeReaction<ACTION>(private val downstream: FlowCollector<ACTION?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is MessageDetailAction.ChangeReaction) {
            downstream.emit(value as ACTION?)
        }
    }
}
