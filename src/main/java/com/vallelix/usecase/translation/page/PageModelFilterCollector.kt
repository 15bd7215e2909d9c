package com.vallelix.usecase.translation.page

import com.vallelix.module.data.model.domain.PageModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that filters an [Any?] flow, forwarding only [PageModel] instances
 * to the downstream collector. All other values (including null) are silently dropped.
 */
class PageModelFilterCollector(
    private val collector: FlowCollector<PageModel>
) : FlowCollector<Any?> {
    /**
     * A null fails the type check, so it is dropped too, and downstream may never receive a value.
     */
    override suspend fun emit(value: Any?) {
        if (value is PageModel) {
            collector.emit(value)
        }
    }
}
