package com.vallelix.feature.userlist

import kotlinx.coroutines.flow.FlowCollector

// Forwards only LoadUsers actions to the downstream collector.
class ActionProcessorLoadUsersFilter<T>(private val unsafeFlow: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other action is dropped silently; the collector sees LoadUsers only.
        if (value is UserListAction.LoadUsers) {
            unsafeFlow.emit(value)
        }
    }
}
