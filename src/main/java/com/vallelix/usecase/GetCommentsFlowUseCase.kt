/*
 * Wraps the repository's comment flows so each emitted list is first passed to executeModels for
 * auto-translation saving. Because onEach runs inline, a list reaches the collector only after
 * that call returns.
 */
package com.vallelix.usecase

import com.vallelix.module.data.model.domain.CommentModel
import com.vallelix.storage.repository.CommentsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class GetCommentsFlowUseCase(
    private val commentsRepository: CommentsRepository,
    private val saveMessageAutoTranslationUseCase: SaveMessageAutoTranslationUseCase,
) {

    /**
     * parentCommentEid may be null and is passed to the repository unchanged.
     */
    fun getCommentsFlow(parentEid: String, parentCommentEid: String?): Flow<List<CommentModel>> =
        commentsRepository.getCommentsFlow(parentEid, parentCommentEid)
            .onEach { saveMessageAutoTranslationUseCase.executeModels(it) }

    /**
     * Takes only the parent eid, with no comment-level key.
     */
    fun getAllRepliesByParentFlow(parentEid: String): Flow<List<CommentModel>> =
        commentsRepository.getAllRepliesByParentFlow(parentEid)
            .onEach { saveMessageAutoTranslationUseCase.executeModels(it) }
}
