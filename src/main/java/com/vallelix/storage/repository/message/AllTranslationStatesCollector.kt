package com.vallelix.storage.repository.message

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the whole translation state map of [repository] into [unsafeFlow]
 * each time the upstream flow emits.
 */
internal class AllTranslationStatesCollector<T>(
    private val unsafeFlow: FlowCollector<Any?>,
    private val repository: MessageTranslationRepository,
) : FlowCollector<T> {
    /**
     * The upstream value is ignored; each emission only triggers a fresh read of the state map.
     */
    override suspend fun emit(value: T) {
        unsafeFlow.emit(repository.translationStateMap)
    }
}
