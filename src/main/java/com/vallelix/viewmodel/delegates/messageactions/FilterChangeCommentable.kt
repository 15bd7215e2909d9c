/*
 * Forwards to the wrapped collector only values that are MessageDetailAction.ChangeCommentable,
 * and silently drops everything else, including null.
 */
package com.vallelix.viewmodel.delegates.messageactions

import kotlinx.coroutines.flow.FlowCollector

class FilterChangeCommentable<ACTION>(private val downstream: FlowCollector<ACTION?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is MessageDetailAction.ChangeCommentable) {
            downstream.emit(value as ACTION?)
        }
    }
}
