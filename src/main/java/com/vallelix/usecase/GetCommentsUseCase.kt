/*
 * Fetches one page of top-level comments for a parent and stores them along with each comment's
 * embedded replies. It passes both lists on for auto-translation saving and reports whether the
 * page was full.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.MessageService
import com.vallelix.storage.IDBHandler

class GetCommentsUseCase(
    private val api: MessageService,
    private val dbHandler: IDBHandler,
    private val saveMessageAutoTranslationUseCase: SaveMessageAutoTranslationUseCase,
) {

    suspend fun execute(
        networkId: String?,
        parentEid: String?,
        offset: Int,
        limit: Int = 10
    ): Boolean {
        val commentsResponse = api.getComments(networkId, offset, limit, parentEid, REPLIES_LIMIT)
        val comments = commentsResponse.embedded?.messages.orEmpty()
        // The first page calls saveComments with a null parentCommentEid; later pages are
        // appended.
        if (offset == 0) {
            dbHandler.saveComments(comments, parentEid, null)
        } else {
            dbHandler.addComments(comments)
        }

        // Each comment's embedded replies are capped at REPLIES_LIMIT and flattened. For example,
        // three comments with replies give at most three replies. These are appended even on the
        // first page.
        val replies = commentsResponse.embedded?.messages
            ?.map {
                it.embedded?.replies?.take(REPLIES_LIMIT).orEmpty()
            }
            .orEmpty()
            .flatten()

        dbHandler.addComments(replies)

        saveMessageAutoTranslationUseCase.execute(replies)
        saveMessageAutoTranslationUseCase.execute(comments)

        // Only top-level comments decide paging; replies are not counted.
        return comments.size == limit
    }

    private companion object {
        /**
         * Sent to getComments and also used as the per-comment cap on stored replies.
         */
        const val REPLIES_LIMIT: Int = 1
    }
}
