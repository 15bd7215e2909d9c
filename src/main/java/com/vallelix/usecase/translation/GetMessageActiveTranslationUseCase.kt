package com.vallelix.usecase.translation

import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.ui.models.TranslationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The translation of a message while it is shown translated: the stored translation when its state
 * is TRANSLATED, else null (no translation, or the user went back to the original).
 */
class GetMessageActiveTranslationUseCase(
    private val messageTranslationRepository: MessageTranslationRepository
) {

    fun execute(messageEid: String): Flow<TranslationModel?> =
        messageTranslationRepository.getTranslationsByEidFlowNew(messageEid)
            .map { it.toNullable()?.takeIf { pair -> pair.second == TranslationState.TRANSLATED }?.first }
}
