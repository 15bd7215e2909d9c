/*
 * Exposes an untyped flow as SelectUsersResult values by passing each upstream item to a
 * LoadNextPageMapCollector that wraps the downstream collector.
 */
package com.vallelix.viewmodel.selectusers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadNextPageMapFlow(private val flow: Flow<Any>) : Flow<SelectUsersResult> {
    override suspend fun collect(collector: FlowCollector<SelectUsersResult>) =
        flow.collect(LoadNextPageMapCollector(collector))
}
