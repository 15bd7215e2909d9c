package com.vallelix.usecase

import com.vallelix.api.webservice.MessageService
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.request.MessageRequest
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.ZonedDateTime
import java.time.LocalDateTime

/**
 * Posts an event to its recipients (a group for a public event, the invited users for a private
 * one; the network when there are none), or changes the event [eventEid], and stores it so the
 * feed and the event's screen show it. The dates are sent in the device's time zone; null dates
 * of an edit stay as they are.
 */
class SaveEventUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val messageService: MessageService,
    private val messageDetailEmbedProvider: MessageDetailEmbedProvider,
    private val dbHandler: IDBHandler,
) {

    suspend fun execute(
        networkEid: String,
        eventEid: String?,
        recipientEids: List<String>,
        isPrivate: Boolean,
        title: String,
        body: String?,
        location: String,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        isAllDay: Boolean?,
        coverImageEid: String?,
        isCommentable: Boolean,
        isReactable: Boolean,
    ): MessageResponse {
        val request = MessageRequest(
            title = title,
            body = body,
            location = location,
            startDate = startDate?.toApiDate(),
            endDate = endDate?.toApiDate(),
            isAllDay = isAllDay,
            headerBackgroundEid = coverImageEid,
            isCommentable = isCommentable,
            isReactable = isReactable,
        )
        if (eventEid != null) {
            vallelixServiceCo.updateMessage(networkEid, eventEid, request)
            return storeChanged(networkEid, eventEid, messageService, messageDetailEmbedProvider, dbHandler)
        }
        val recipients = recipientEids.ifEmpty { listOf(networkEid) }
        val event = vallelixServiceCo.postMessage(
            networkEid,
            request.copy(messageType = MessageModel.Type.EVENT.type, recipients = recipients.map(MessageRequest::Reference)),
        )
        // A private event (to users) shows in the network's timeline; a public one also in its group's.
        storeNew(networkEid, if (isPrivate) networkEid else recipients.first(), event, dbHandler)
        return event
    }

    /** The API's date form (ISO-8601 with seconds and offset), as the app's JSON reader takes it back. */
    private fun LocalDateTime.toApiDate(): String =
        ZonedDateTime.of(this, ZoneId.systemDefault()).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}
