package com.vallelix.feature.files

import kotlinx.coroutines.flow.FlowCollector

// Forwards only SelectFilter actions to the downstream collector.
class SelectFilterActionCollector<in T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * Only SelectFilter actions pass through; every other value is silently dropped.
     */
    override suspend fun emit(value: T) {
        if (value is FilesScreenAction.SelectFilter) {
            downstream.emit(value)
        }
    }
}
