package com.vallelix.feature.comment.list

import com.vallelix.ui.models.CommentUiModel

/** What the comments list shows below its header. */
sealed class CommentsListViewState {
    data object Loading : CommentsListViewState()

    data object Empty : CommentsListViewState()

    data class Content(val comments: List<CommentUiModel>) : CommentsListViewState()
}
