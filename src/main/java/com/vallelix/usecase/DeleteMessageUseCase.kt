package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.storage.IDBHandler

/**
 * Deletes a message or comment on the server and then from the local store; a deleted comment no
 * longer counts for its post (nor a reply for its comment), as posting one raised them.
 */
class DeleteMessageUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler
) {

    suspend fun execute(networkEid: String, messageEid: String) {
        vallelixServiceCo.deleteMessage(networkEid, messageEid)
        val comment = dbHandler.getComment(messageEid)
        val parentComment = comment?.parentEid?.let(dbHandler::getComment)
        (parentComment?.parentEid ?: comment?.parentEid)?.let(dbHandler::getMessage)
            ?.let { dbHandler.addMessage(it.copy(numComments = maxOf(0, it.numComments - 1))) }
        parentComment?.let { dbHandler.addComments(listOf(it.copy(numReplies = maxOf(0, it.numReplies - 1)))) }
        dbHandler.deleteMessage(messageEid)
    }
}
