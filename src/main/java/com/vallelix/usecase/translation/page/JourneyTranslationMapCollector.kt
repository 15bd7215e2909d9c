/*
 * Turns each journey translation result into a toggle state paired with the page translation for
 * the requested journey step. Each part of the pair is null when the result, its translation or
 * that step's entry is absent.
 */
package com.vallelix.usecase.translation.page

import com.vallelix.storage.repository.JourneyTranslationResult
import com.vallelix.ui.activities.custompage.PageRequest
import com.vallelix.ui.models.TranslationState
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that maps a `JourneyTranslationResult` to a `Pair<TranslationState?, PageTranslation?>`.
 */
class JourneyTranslationMapCollector(
    private val collector: FlowCollector<Pair<TranslationState?, PageTranslation?>>,
    private val pageRequest: PageRequest
) : FlowCollector<JourneyTranslationResult?> {
    override suspend fun emit(value: JourneyTranslationResult?) {
        val state = value?.state
        // Requires a Journey request; the use case builds this collector only for that case.
        val model = value?.translation?.pageTranslations?.get((pageRequest as PageRequest.Journey).stepEid)
        val pageTranslation = model?.let { PageTranslation(it.title, it.body) }
        collector.emit(state to pageTranslation)
    }
}
