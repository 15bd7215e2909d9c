package com.vallelix.storage.repository.message

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the translation state stored for [messageEid] (or null) into [unsafeFlow]
 * each time the upstream flow emits.
 */
internal class TranslationStateByEidCollector<T>(
    private val unsafeFlow: FlowCollector<Any?>,
    private val repository: MessageTranslationRepository,
    private val messageEid: String,
) : FlowCollector<T> {
    /**
     * The upstream value is unused; an absent messageEid still emits, sending null rather than
     * skipping.
     */
    override suspend fun emit(value: T) {
        unsafeFlow.emit(repository.translationStateMap[messageEid])
    }
}
