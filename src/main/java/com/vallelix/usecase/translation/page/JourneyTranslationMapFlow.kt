/*
 * Wraps a journey translation flow so that each collection subscribes upstream through a new
 * JourneyTranslationMapCollector. It produces one state and step translation pair per upstream
 * value, and nothing runs until it is collected.
 */
package com.vallelix.usecase.translation.page

import com.vallelix.storage.repository.JourneyTranslationResult
import com.vallelix.ui.activities.custompage.PageRequest
import com.vallelix.ui.models.TranslationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that maps a `JourneyTranslationResult` to a `Pair<TranslationState?, PageTranslation?>`.
 */
class JourneyTranslationMapFlow(
    private val flow: Flow<JourneyTranslationResult?>,
    private val pageRequest: PageRequest
) : Flow<Pair<TranslationState?, PageTranslation?>> {
    override suspend fun collect(collector: FlowCollector<Pair<TranslationState?, PageTranslation?>>) {
        // Collection suspends here until the upstream flow completes.
        flow.collect(JourneyTranslationMapCollector(collector, pageRequest))
    }
}
