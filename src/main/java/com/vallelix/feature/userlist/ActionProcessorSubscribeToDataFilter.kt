package com.vallelix.feature.userlist

import kotlinx.coroutines.flow.FlowCollector

// Forwards only SubscribeToData actions to the downstream collector.
class ActionProcessorSubscribeToDataFilter<T>(private val unsafeFlow: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every other action is dropped without error; downstream receives SubscribeToData only.
        if (value is UserListAction.SubscribeToData) {
            unsafeFlow.emit(value)
        }
    }
}
