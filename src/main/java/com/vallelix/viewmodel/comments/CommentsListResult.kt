package com.vallelix.viewmodel.comments

import com.vallelix.module.data.model.domain.CommentModel
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.Result

sealed class CommentsListResult : Result {
    /**
     * The stored comments in order, the active translation of each that has one, the viewer, and the
     * latest stored reply of each comment that has one (by the comment's eid).
     */
    data class CommentsChanged(
        val comments: List<CommentModel>,
        val translations: Map<String, TranslationModel>,
        val currentUserEid: String?,
        val replies: Map<String, CommentModel> = emptyMap(),
    ) : CommentsListResult()

    data class ParentChanged(val restrictionState: RestrictableModel.State?) : CommentsListResult()

    data object LoadingStarted : CommentsListResult()

    data class PageLoaded(val hasMore: Boolean) : CommentsListResult()

    data class EditComment(val parentEid: String, val commentEid: String) : CommentsListResult()

    data class Navigate(val navigateTo: NavigateTo) : CommentsListResult()

    data class Error(val error: Throwable) : CommentsListResult()
}
