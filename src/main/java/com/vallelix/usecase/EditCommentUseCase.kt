package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.request.MessageRequest
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.storage.IDBHandler
import java.util.Date

/** Changes the text (and mentions) of a comment and keeps the stored copy in step, marked as edited. */
class EditCommentUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler,
) {

    suspend fun execute(networkEid: String, commentEid: String, body: String, mentionEids: List<String>) {
        vallelixServiceCo.updateMessage(
            networkEid,
            commentEid,
            MessageRequest(body = body, mentions = mentionEids.map(MessageRequest::Reference)),
        )
        val comment = dbHandler.getComment(commentEid) ?: return
        // A mention kept from before keeps its name.
        val mentions = mentionEids.map { eid -> comment.mentions?.firstOrNull { it.eid == eid } ?: MessageResponse.Mention(eid) }
        dbHandler.addComments(listOf(comment.copy(body = body, mentions = mentions, edited = Date())))
    }
}
