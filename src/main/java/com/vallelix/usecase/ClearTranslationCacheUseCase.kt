package com.vallelix.usecase

import com.vallelix.storage.repository.JourneyTranslationRepository
import com.vallelix.storage.repository.message.MessageTranslationRepository

/** Forgets the translations fetched so far (of messages, pages and journeys). */
class ClearTranslationCacheUseCase(
    private val messageTranslationRepository: MessageTranslationRepository,
    private val journeyTranslationRepository: JourneyTranslationRepository,
) {

    suspend fun executeCo() {
        messageTranslationRepository.clear()
        journeyTranslationRepository.clear()
    }
}
