/*
 * Builds one MessageRequest from the form's fields, then takes one of two paths: with a news eid
 * it updates that message and hands the rest to storeChanged, otherwise it posts a new NEWS
 * message to a single recipient and passes the response to storeNew under that recipient's eid.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.MessageService
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.request.MessageRequest
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import java.time.ZonedDateTime

/**
 * Posts a news item to [recipientEid] (the network when null), or changes the news [newsEid], and
 * stores it so the feed and the news' screen show it. A news item with [publishAt] is published then.
 */
class SaveNewsUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val messageService: MessageService,
    private val messageDetailEmbedProvider: MessageDetailEmbedProvider,
    private val dbHandler: IDBHandler,
) {

    suspend fun execute(
        networkEid: String,
        newsEid: String?,
        recipientEid: String?,
        title: String,
        body: String,
        coverImageEid: String?,
        fileEids: List<String>,
        publishAt: ZonedDateTime?,
        isAcknowledgeable: Boolean,
        isCommentable: Boolean,
        isReactable: Boolean,
    ): MessageResponse {
        // publishAt keeps its zone's offset through toOffsetDateTime, so the string has the form
        // 2030-01-01T09:00+01:00. The request has no message type or recipients yet, so an edit
        // sends neither.
        val request = MessageRequest(
            title = title,
            body = body,
            files = fileEids.map(MessageRequest::Reference),
            headerBackgroundEid = coverImageEid,
            publishAt = publishAt?.toOffsetDateTime()?.toString(),
            isAcknowledgeable = isAcknowledgeable,
            isCommentable = isCommentable,
            isReactable = isReactable,
        )
        if (newsEid != null) {
            vallelixServiceCo.updateMessage(networkEid, newsEid, request)
            return storeChanged(networkEid, newsEid, messageService, messageDetailEmbedProvider, dbHandler)
        }
        // With no recipient, the network eid is both the recipient and the eid the new item is
        // stored under.
        val recipient = recipientEid ?: networkEid
        val news = vallelixServiceCo.postMessage(
            networkEid,
            request.copy(messageType = MessageModel.Type.NEWS.type, recipients = listOf(MessageRequest.Reference(recipient))),
        )
        // The same eid that was sent as the recipient chooses where the item is stored.
        storeNew(networkEid, recipient, news, dbHandler)
        // Returns the posted response as the API gave it, not a re-read copy.
        return news
    }
}
