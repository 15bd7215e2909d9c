/*
 * Fetches a message's translation from the translation service and stores it, tagged with a
 * content hash derived from the message's edit date. execute reads the stored message once and
 * computes that hash. On the redesign path it first compares the hash with the cached
 * translation's and skips the network call if they match. Otherwise it builds a TranslationModel
 * from the response and saves it, with or without a state depending on isRedesign.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.TranslationService
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.AnswerTranslationModel
import com.vallelix.module.data.model.domain.EditableModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.ui.models.TranslationState
import kotlinx.coroutines.flow.firstOrNull

class TranslateMessageUseCase(
    private val translationService: TranslationService,
    private val messageTranslationRepository: MessageTranslationRepository,
    private val messageRepository: MessageRepository
) {
    suspend fun execute(networkEid: String, messageEid: String, parentEid: String? = null, parentCommentEid: String? = null, isRedesign: Boolean = true) {
        val originalMessage = messageRepository.getMessageByEidFlow(messageEid).firstOrNull()?.toNullable()
        // Only editedDate feeds the hash. A missing message, or one that is not an EditableModel,
        // gives null, and null.hashCode() is 0, so the hash is "0".
        val originalContentHash = ((originalMessage as? EditableModel)?.editedDate.hashCode()).toString()

        if (isRedesign) {
            // Takes the first component of the pair the repository emits, read once.
            val existingTranslation = messageTranslationRepository.getTranslationsByEidFlowNew(messageEid).firstOrNull()?.toNullable()?.first
            // On a cache hit only the state is set to TRANSLATED, and the service is not called.
            if (!shouldInvalidateCache(existingTranslation, originalContentHash)) {
                messageTranslationRepository.updateState(messageEid, TranslationState.TRANSLATED)
                return
            }
        }

        val messageTranslationResponse = translationService.getTranslation(networkEid, messageEid)
        val translationModel = TranslationModel(
            messageTranslationResponse.eid,
            messageTranslationResponse.translation.body.orEmpty(),
            messageTranslationResponse.translation.title,
            parentEid,
            parentCommentEid,
            messageTranslationResponse.translation.answers?.map { AnswerTranslationModel(it.eid, it.answer) }.orEmpty(),
            mentions = MessageResponse.Mention.toDomain(messageTranslationResponse.translation.mentions),
            contentHash = originalContentHash
        )
        // The non-redesign flow saves the translation without setting a state
        if (isRedesign) {
            messageTranslationRepository.save(messageEid, translationModel, TranslationState.TRANSLATED)
        } else {
            messageTranslationRepository.save(messageEid, translationModel)
        }
    }

    private fun shouldInvalidateCache(
        cachedTranslation: TranslationModel?,
        originalContentHash: String
    ): Boolean {
        // A missing cache or a differing hash forces a refetch. For example, a cached "0" against
        // a current "0" keeps the cached translation.
        return cachedTranslation == null || cachedTranslation.contentHash != originalContentHash
    }
}
