package com.vallelix.storage.repository.message

import com.vallelix.api.webservice.VallelixService
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.storage.IDBHandler
import com.vallelix.usecase.SaveMessageAutoTranslationUseCase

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
