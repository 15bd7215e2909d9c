package com.vallelix.viewmodel.comments

import com.vallelix.viewmodel.rx.Action

sealed class CommentsListAction : Action {
    /** Shows the comments under [parentEid] (the replies to [parentCommentEid] when given) and loads the first page. */
    data class Init(val parentEid: String, val parentCommentEid: String?, val refresh: Boolean) : CommentsListAction()

    /** Loads the page that starts at [offset] (0: the first page again). */
    data class LoadMore(val parentEid: String, val parentCommentEid: String?, val offset: Int) : CommentsListAction()

    data class EditComment(val parentEid: String, val commentEid: String) : CommentsListAction()

    data class Translate(val messageEid: String) : CommentsListAction()

    data class RemoveTranslation(val messageEid: String) : CommentsListAction()

    data class HandleUrlClick(val url: String) : CommentsListAction()
}
