/*
 * Wraps each stream chat badge count in a badge-count-updated main result and emits it downstream.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector

class MainInteractorSubscribeToStreamChatBadgeCountMapCollector<T>(
    private val collector: FlowCollector<MainResult>,
) : FlowCollector<Int> {
    override suspend fun emit(model: Int) {
        collector.emit(MainResult.StreamChatBadgeCountUpdated(model))
    }
}
