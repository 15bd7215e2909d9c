package com.vallelix.usecase

import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.CommentModel
import com.vallelix.module.data.model.domain.HasAutoTranslationModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.ui.models.TranslationState

/**
 * Keeps the translations that the API sent along with messages (automatic translation) for users
 * who turned automatic translation on, so those messages show translated. A state the user chose
 * for a message before is kept.
 */
class SaveMessageAutoTranslationUseCase(
    private val messageTranslationRepository: MessageTranslationRepository,
    private val dbHandler: IDBHandler
) {

    fun execute(messages: List<MessageResponse>) {
        val user = dbHandler.getActiveProfileUser() ?: return
        if (user.autoTranslation != true) return
        val states = messageTranslationRepository.translationStateMap
        messages.forEach { message ->
            val autoTranslation = message.translations.orEmpty().firstOrNull {
                it.status == STATUS_SUCCESS && it.translation != null &&
                    (user.languageCode == null || it.languageCode == user.languageCode)
            } ?: return@forEach
            val fields = autoTranslation.translation ?: return@forEach
            messageTranslationRepository.save(
                message.eid,
                TranslationModel(
                    eid = message.eid,
                    body = fields.body.orEmpty(),
                    title = fields.title,
                    parentEid = message.parentEid
                ),
                if (states.containsKey(message.eid)) null else TranslationState.TRANSLATED
            )
        }
    }

    /** As [execute], for messages already read into their models. */
    fun executeModels(models: List<HasAutoTranslationModel>) {
        val user = dbHandler.getActiveProfileUser() ?: return
        if (user.autoTranslation != true) return
        val states = messageTranslationRepository.translationStateMap
        models.forEach { model ->
            val autoTranslation = model.autoTranslation ?: return@forEach
            if (user.languageCode != null && autoTranslation.translationLanguageCode != user.languageCode) return@forEach
            messageTranslationRepository.save(
                model.eid,
                TranslationModel(
                    eid = model.eid,
                    body = autoTranslation.body.orEmpty(),
                    title = autoTranslation.title,
                    parentEid = (model as? CommentModel)?.parentEid
                ),
                if (states.containsKey(model.eid)) null else TranslationState.TRANSLATED
            )
        }
    }

    companion object {
        /** The status of an automatic translation that is done and can be shown. */
        const val STATUS_SUCCESS = "success"
    }
}
