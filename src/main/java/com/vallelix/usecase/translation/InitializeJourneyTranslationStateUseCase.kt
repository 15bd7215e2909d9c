package com.vallelix.usecase.translation

import com.vallelix.storage.repository.JourneyTranslationRepository
import com.vallelix.ui.models.TranslationState

/**
 * Sets the translation state of a journey the first time one of its pages shows: translated when
 * the page comes translated automatically, else original. A state already stored is kept.
 */
class InitializeJourneyTranslationStateUseCase(
    private val journeyTranslationRepository: JourneyTranslationRepository,
) {

    fun execute(journeyEid: String, translateAutomatically: Boolean, storedState: TranslationState?) {
        if (storedState != null) return
        journeyTranslationRepository.saveState(
            journeyEid,
            if (translateAutomatically) TranslationState.TRANSLATED else TranslationState.ORIGINAL,
        )
    }
}
