package com.vallelix.usecase

import com.vallelix.api.webservice.MessageService
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.request.MessageRequest
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider

/**
 * Posts a poll to [recipientEid] (the network when null) with its [answers], or, for [pollEid],
 * changes its question, description and what it allows; the poll is stored so the feed and the
 * poll's screen show it.
 */
class SavePollUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val messageService: MessageService,
    private val messageDetailEmbedProvider: MessageDetailEmbedProvider,
    private val dbHandler: IDBHandler,
) {

    suspend fun execute(
        networkEid: String,
        pollEid: String?,
        recipientEid: String?,
        question: String,
        description: String,
        answers: List<String>,
        isCommentable: Boolean,
        isReactable: Boolean,
    ) {
        val request = MessageRequest(
            title = question,
            body = description,
            isCommentable = isCommentable,
            isReactable = isReactable,
        )
        if (pollEid != null) {
            vallelixServiceCo.updateMessage(networkEid, pollEid, request)
            storeChanged(networkEid, pollEid, messageService, messageDetailEmbedProvider, dbHandler)
            return
        }
        val recipient = recipientEid ?: networkEid
        val poll = vallelixServiceCo.postMessage(
            networkEid,
            request.copy(
                messageType = MessageModel.Type.POLL.type,
                recipients = listOf(MessageRequest.Reference(recipient)),
                answers = answers.map(MessageRequest::Answer),
            ),
        )
        storeNew(networkEid, recipient, poll, dbHandler)
    }
}
