package com.vallelix.storage.repository

import com.vallelix.module.data.model.domain.CommentModel
import com.vallelix.module.data.model.domain.toCommentModel
import com.vallelix.storage.IDBHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The comments and replies as the local store holds them (GetCommentsUseCase and
 * GetCommentRepliesUseCase store them). Flows emit the stored comments once and again after each
 * change.
 */
class CommentsRepository(
    private val dbHandler: IDBHandler
) {

    /** The comments under [parentEid], or the replies to [parentCommentEid] when given, in stored order. */
    fun getCommentsFlow(parentEid: String, parentCommentEid: String?): Flow<List<CommentModel>> =
        dbHandler.getUpdateTriggerFlow(DBUpdateTriggerIndex.Comment)
            .map { dbHandler.getComments(parentEid, parentCommentEid).map { it.toCommentModel() } }
            .distinctUntilChanged()

    /** Every stored reply to the comments under [parentEid], in stored order. */
    fun getAllRepliesByParentFlow(parentEid: String): Flow<List<CommentModel>> =
        dbHandler.getUpdateTriggerFlow(DBUpdateTriggerIndex.Comment)
            .map { dbHandler.getAllRepliesByParent(parentEid).map { it.toCommentModel() } }
            .distinctUntilChanged()
}
