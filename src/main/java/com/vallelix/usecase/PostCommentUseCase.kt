package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.request.MessageRequest
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.IDBHandler

/**
 * Posts a comment under the post [parentEid] (a reply when [parentCommentEid] names the comment
 * replied to) and stores it, so the comment lists show it and the post (and the comment) count it.
 */
class PostCommentUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler,
) {

    suspend fun execute(
        networkEid: String,
        parentEid: String,
        parentCommentEid: String?,
        body: String,
        mentionEids: List<String>,
        fileEids: List<String>,
        embedUrl: String? = null,
    ): MessageResponse {
        val comment = vallelixServiceCo.postMessage(
            networkEid,
            MessageRequest(
                messageType = MessageModel.Type.COMMENT.type,
                body = body,
                parentEid = parentCommentEid ?: parentEid,
                mentions = mentionEids.map(MessageRequest::Reference),
                files = fileEids.map(MessageRequest::Reference),
                embedUrl = embedUrl,
            ),
        )
        dbHandler.addComment(comment, parentEid, parentCommentEid)
        dbHandler.getMessage(parentEid)?.let { dbHandler.addMessage(it.copy(numComments = it.numComments + 1)) }
        parentCommentEid?.let(dbHandler::getComment)?.let { dbHandler.addComments(listOf(it.copy(numReplies = it.numReplies + 1))) }
        return comment
    }
}
