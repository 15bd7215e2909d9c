package com.vallelix.usecase

import com.vallelix.api.webservice.MessageService
import com.vallelix.api.webservice.PollService
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import com.vallelix.storage.repository.message.MessageRepository

/**
 * Loads one message with everything its screen shows and stores it, with the automatic
 * translation it carries; the screens then read it from the store.
 */
class LoadMessageUseCase(
    private val dbHandler: IDBHandler,
    private val pollService: PollService,
    private val messageEmbedProvider: MessageDetailEmbedProvider,
    private val messageService: MessageService,
    private val saveMessageAutoTranslationUseCase: SaveMessageAutoTranslationUseCase
) {

    /** Loads the message [messageEid] of any type; a poll is loaded again with its answers. */
    suspend fun execute(networkEid: String, messageEid: String) {
        val message = getMessage(networkEid, messageEid)
        store(if (message.messageType == MessageModel.Type.POLL.type) pollService.getPollCo(networkEid, messageEid) else message)
    }

    /** Loads the message [messageEid], which is of [type]. */
    suspend fun executeCo(networkEid: String, messageEid: String, type: MessageModel.Type) {
        store(
            if (type == MessageModel.Type.POLL) pollService.getPollCo(networkEid, messageEid)
            else getMessage(networkEid, messageEid)
        )
    }

    private suspend fun getMessage(networkEid: String, messageEid: String): MessageResponse {
        val query = hashMapOf<String, String>()
        messageEmbedProvider.setEmbed(query, 1, MessageRepository.MessageEmbedFlag.DETAIL_MESSAGE)
        return messageService.getMessageCo(networkEid, messageEid, query)
    }

    private fun store(message: MessageResponse) {
        dbHandler.addMessage(message)
        saveMessageAutoTranslationUseCase.execute(listOf(message))
    }
}
