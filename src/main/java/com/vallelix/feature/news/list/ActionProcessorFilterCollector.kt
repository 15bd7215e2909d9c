/*
 * Forwards to the wrapped collector only values that are InitMainTopBar actions.
 */
package com.vallelix.feature.news.list

import kotlinx.coroutines.flow.FlowCollector

internal class ActionProcessorFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any other action is silently dropped, not passed on.
        if (value is NewsListScreenAction.InitMainTopBar) {
            collector.emit(value)
        }
    }
}
