package com.vallelix.storage.repository

import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.models.TranslationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Per journey: whether its pages show translated, and the translation of its pages when one was
 * fetched. Flows emit the current value once and again after each change.
 */
class JourneyTranslationRepository {

    private val results = MutableStateFlow<Map<String, JourneyTranslationResult>>(emptyMap())

    /** The journey's state and translation, or null while nothing is stored for it. */
    fun getJourneyTranslationFlow(journeyEid: String): Flow<JourneyTranslationResult?> =
        results.map { it[journeyEid] }.distinctUntilChanged()

    /** Shows the pages of [journeyEid] as [state] from now on; a stored translation is kept. */
    fun saveState(journeyEid: String, state: TranslationState) {
        results.update { stored ->
            stored + (journeyEid to (stored[journeyEid]?.copy(state = state) ?: JourneyTranslationResult(state, null)))
        }
    }

    /** Forgets the translations and states of all journeys. */
    fun clear() {
        results.value = emptyMap()
    }

    /** Stores the translation of the page of the step [stepEid] of [journeyEid], shown as [state]. */
    fun saveTranslation(journeyEid: String, stepEid: String, translation: TranslationModel, state: TranslationState) {
        results.update { stored ->
            val pages = stored[journeyEid]?.translation?.pageTranslations.orEmpty() + (stepEid to translation)
            stored + (journeyEid to JourneyTranslationResult(state, JourneyTranslationResult.Translation(pages)))
        }
    }
}
