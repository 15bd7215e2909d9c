/*
 * Passes only MessageDetailAction.PreviewFile values to the wrapped collector, suspending until it
 * has handled each; all other values are discarded.
 */
package com.vallelix.viewmodel.delegates.messageactions

import kotlinx.coroutines.flow.FlowCollector

class FilterPreviewFile<ACTION>(private val downstream: FlowCollector<ACTION?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is MessageDetailAction.PreviewFile) {
            downstream.emit(value as ACTION?)
        }
    }
}
