/*
 * Fetches one step's translation from the journey translation service and saves it, keyed by
 * journey and step, with the state always set to TRANSLATED.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.JourneyTranslationService
import com.vallelix.module.data.model.domain.StepType
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.repository.JourneyTranslationRepository
import com.vallelix.ui.models.TranslationState

/** Fetches the translation of a step of a journey and shows the journey translated. */
class TranslateJourneyUseCase(
    private val journeyTranslationService: JourneyTranslationService,
    private val journeyTranslationRepository: JourneyTranslationRepository,
) {

    suspend fun execute(networkEid: String, journeyEid: String, stepEid: String, stepType: StepType) {
        // stepType.type is the string form of the step type that the service takes.
        val translation = journeyTranslationService.getStepTranslation(networkEid, journeyEid, stepEid, stepType.type)
        // A null body becomes an empty string, the title is kept as sent, and the model's eid is
        // the step's eid.
        journeyTranslationRepository.saveTranslation(
            journeyEid = journeyEid,
            stepEid = stepEid,
            translation = TranslationModel(eid = stepEid, body = translation.body.orEmpty(), title = translation.title),
            state = TranslationState.TRANSLATED,
        )
    }
}
