package com.vallelix.feature.files

import kotlinx.coroutines.flow.FlowCollector

// Forwards only Init actions to the downstream collector.
class InitActionCollector<in T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * Only Init actions pass through; every other value is silently dropped.
     */
    override suspend fun emit(value: T) {
        if (value is FilesScreenAction.Init) {
            downstream.emit(value)
        }
    }
}
