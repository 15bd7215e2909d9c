package com.vallelix.storage.repository.message

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the whole translations map of [repository] into [unsafeFlow]
 * each time the upstream flow emits.
 */
internal class AllTranslationsCollector<T>(
    private val unsafeFlow: FlowCollector<Any?>,
    private val repository: MessageTranslationRepository,
) : FlowCollector<T> {
    /**
     * The upstream value is unused; each emission only triggers a fresh read of the translations
     * map.
     */
    override suspend fun emit(value: T) {
        unsafeFlow.emit(repository.translationsMap)
    }
}
