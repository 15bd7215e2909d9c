package com.vallelix.viewmodel.selectusers

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each value of the users use case (whether more users follow the page) into [SelectUsersResult.NextPageLoaded].
 */
internal class LoadNextPageMapCollector(
    private val collector: FlowCollector<SelectUsersResult>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) = collector.emit(SelectUsersResult.NextPageLoaded(hasMore = value == true))
}
