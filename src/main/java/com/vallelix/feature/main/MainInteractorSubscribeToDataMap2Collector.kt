/*
 * Wraps each network response it receives as a network-loaded main result and passes it to the
 * downstream collector.
 */
package com.vallelix.feature.main

import com.vallelix.module.data.model.api.response.NetworkResponse
import kotlinx.coroutines.flow.FlowCollector

class MainInteractorSubscribeToDataMap2Collector<T>(
    private val collector: FlowCollector<MainResult>,
) : FlowCollector<NetworkResponse> {
    override suspend fun emit(model: NetworkResponse) {
        collector.emit(MainResult.NetworkLoaded(model))
    }
}
