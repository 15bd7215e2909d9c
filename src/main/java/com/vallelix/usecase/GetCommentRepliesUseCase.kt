/*
 * Fetches one page of replies to a comment, stores them locally and passes them on for
 * auto-translation saving. The Boolean result tells the caller whether another page may follow.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.MessageService
import com.vallelix.storage.IDBHandler

class GetCommentRepliesUseCase(
    private val api: MessageService,
    private val dbHandler: IDBHandler,
    private val saveMessageAutoTranslationUseCase: SaveMessageAutoTranslationUseCase,
) {

    suspend fun execute(
        networkId: String?,
        parentEid: String?,
        parentCommentEid: String?,
        offset: Int,
        limit: Int = 10
    ): Boolean {
        val query = mutableMapOf<String, Any?>(
            "parent" to parentEid,
            "parentCommentEID" to parentCommentEid
        )
        val repliesResponse = api.getCommentReplies(networkId, offset, limit, query)
        val replies = repliesResponse.embedded?.messages.orEmpty()
        // Offset 0 is the first page and goes through saveComments with both parent ids; later
        // pages are appended with addComments.
        if (offset == 0) {
            dbHandler.saveComments(replies, parentEid, parentCommentEid)
        } else {
            dbHandler.addComments(replies)
        }

        saveMessageAutoTranslationUseCase.execute(replies)

        // A full page (10 of limit 10) signals more may exist. A short or empty page ends paging.
        return replies.size == limit
    }

}
