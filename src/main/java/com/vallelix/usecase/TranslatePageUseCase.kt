/*
 * Requests a page's translation and saves it with state TRANSLATED, tagged with a hash of the
 * page's current title and body. No cache check happens here, so the service is called on every
 * execute.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.TranslationService
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.PageModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.ui.models.TranslationState
import kotlinx.coroutines.flow.firstOrNull

class TranslatePageUseCase(
    private val translationService: TranslationService,
    private val messageTranslationRepository: MessageTranslationRepository,
    private val messageRepository: MessageRepository
) {
    suspend fun execute(networkEid: String, pageEid: String) {
        val message = messageRepository.getMessageByEidFlow(pageEid).firstOrNull()?.toNullable()
        val page = message as? PageModel
        val response = translationService.getPageTranslation(networkEid, pageEid)
        // contentHash joins the title and body hash codes as text. If the stored message is not a
        // PageModel, both parts become "null", giving "nullnull".
        messageTranslationRepository.save(
            pageEid,
            TranslationModel(
                response.eid,
                response.translation.body.orEmpty(),
                response.translation.title,
                mentions = MessageResponse.Mention.toDomain(response.translation.mentions),
                contentHash = "${page?.title?.hashCode()}${page?.body?.hashCode()}"
            ),
            TranslationState.TRANSLATED
        )
    }
}
