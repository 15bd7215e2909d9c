/*
 * Presents an integer badge-count flow as a flow of main results.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MainInteractorSubscribeToStreamChatBadgeCountMapFlow(
    private val flow: Flow<Int>,
) : Flow<MainResult> {
    /**
     * Each collection collects the source flow anew, wrapping every count.
     */
    override suspend fun collect(collector: FlowCollector<MainResult>) {
        flow.collect(MainInteractorSubscribeToStreamChatBadgeCountMapCollector<Int>(collector))
    }
}
