package com.vallelix.usecase

import com.vallelix.api.webservice.MessageService
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.request.MessageRequest
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import com.vallelix.storage.repository.message.MessageRepository

/**
 * Posts an update to [recipientEid] (the network when null), or changes the update [messageEid],
 * and stores it: a new update goes first in the network's timeline and in its recipient's.
 */
class PostUpdateUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val messageService: MessageService,
    private val messageDetailEmbedProvider: MessageDetailEmbedProvider,
    private val dbHandler: IDBHandler,
) {

    suspend fun execute(
        networkEid: String,
        messageEid: String?,
        recipientEid: String?,
        body: String,
        mentionEids: List<String>,
        fileEids: List<String>,
        embedUrl: String?,
    ): MessageResponse {
        val request = MessageRequest(
            messageType = MessageModel.Type.UPDATE.type,
            body = body,
            mentions = mentionEids.map(MessageRequest::Reference),
            files = fileEids.map(MessageRequest::Reference),
            embedUrl = embedUrl,
        )
        if (messageEid != null) {
            vallelixServiceCo.updateMessage(networkEid, messageEid, request.copy(messageType = null))
            return storeChanged(networkEid, messageEid, messageService, messageDetailEmbedProvider, dbHandler)
        }
        val recipient = recipientEid ?: networkEid
        val update = vallelixServiceCo.postMessage(networkEid, request.copy(recipients = listOf(MessageRequest.Reference(recipient))))
        storeNew(networkEid, recipient, update, dbHandler)
        return update
    }
}

/** Fetches the message [messageEid] as its screen shows it and stores it, so its flows show the change. */
internal suspend fun storeChanged(
    networkEid: String,
    messageEid: String,
    messageService: MessageService,
    messageDetailEmbedProvider: MessageDetailEmbedProvider,
    dbHandler: IDBHandler,
): MessageResponse {
    val query = hashMapOf<String, String>()
    messageDetailEmbedProvider.setEmbed(query, 0, MessageRepository.MessageEmbedFlag.DETAIL_MESSAGE)
    return messageService.getMessageCo(networkEid, messageEid, query).also(dbHandler::addMessage)
}

/** Puts a new message first in the network's timeline and, when it is another, in its recipient's. */
internal fun storeNew(networkEid: String, recipientEid: String, message: MessageResponse, dbHandler: IDBHandler) {
    dbHandler.prependToTimeline(networkEid, isUserTimeline = false, message = message)
    if (recipientEid != networkEid) dbHandler.prependToTimeline(recipientEid, isUserTimeline = false, message = message)
}
