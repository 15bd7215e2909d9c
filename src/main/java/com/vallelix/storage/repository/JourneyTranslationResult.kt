package com.vallelix.storage.repository

import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.models.TranslationState

/** A journey's translation [state] and, once fetched, its [translation]. */
data class JourneyTranslationResult(
    val state: TranslationState?,
    val translation: Translation?
) {
    /** The translated pages of a journey by the EID of their step. */
    data class Translation(
        val pageTranslations: Map<String, TranslationModel>
    )
}
