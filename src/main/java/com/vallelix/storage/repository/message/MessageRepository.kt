package com.vallelix.storage.repository.message

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.vallelix.api.webservice.VallelixService
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.toMessageModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTriggerIndex
import com.vallelix.usecase.SaveMessageAutoTranslationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * The messages of the active network (updates, news, events, polls, pages, tasks, ...) as the
 * local store holds them. It is the app's one message repository; callers that name
 * [com.vallelix.storage.repository.MessageRepository] get it too.
 */
class MessageRepository(
    private val service: VallelixService,
    private val dbHandler: IDBHandler,
    private val embedProvider: MessageDetailEmbedProvider,
    private val saveMessageAutoTranslationUseCase: SaveMessageAutoTranslationUseCase
) : com.vallelix.storage.repository.MessageRepository {

    /** Stores [message], replacing an earlier copy, with the automatic translation it carries. */
    override fun addMessage(message: MessageResponse) {
        dbHandler.addMessage(message)
        saveMessageAutoTranslationUseCase.execute(listOf(message))
    }

    /**
     * The stored message [eid] as its model, or None while it is not stored. A message not stored
     * as such is looked up among the stored comments. Emits again after each change.
     */
    override fun getMessageByEidFlow(eid: String): Flow<Optional<MessageModel>> =
        merge(
            dbHandler.getUpdateTriggerFlow(DBUpdateTriggerIndex.Message),
            dbHandler.getUpdateTriggerFlow(DBUpdateTriggerIndex.Comment)
        )
            .map { (dbHandler.getMessage(eid) ?: dbHandler.getComment(eid))?.toMessageModel().toOptional() }
            .distinctUntilChanged()

    /**
     * How much of a message a request asks for; [properties] are the fields the answer holds,
     * null for all of them.
     */
    enum class MessageEmbedFlag(val properties: String?) {
        /** Only what tells which message it is and of what type. */
        CONCISE_MESSAGE("EID,type,messageType"),

        /** Everything, as a message's own screen shows it. */
        DETAIL_MESSAGE(null)
    }
}
