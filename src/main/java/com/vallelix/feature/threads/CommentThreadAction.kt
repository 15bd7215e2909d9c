package com.vallelix.feature.threads

import com.vallelix.viewmodel.rx.Action

sealed class CommentThreadAction : Action {
    /**
     * Shows the comment [messageEid] (of the thread [commentEid]) and loads it again; with
     * [withTranslation] its stored translation is shown, [isRedesign] shows only a finished one.
     */
    data class LoadData(
        val messageEid: String,
        val commentEid: String,
        val withTranslation: Boolean,
        val isRedesign: Boolean,
    ) : CommentThreadAction()

    /** Opens the comment [commentEid] under [parentEid] in the composer for editing. */
    data class EditComment(val parentEid: String, val commentEid: String) : CommentThreadAction()

    data class TranslateCommentLegacy(val messageEid: String) : CommentThreadAction()

    data class RemoveTranslationLegacy(val messageEid: String) : CommentThreadAction()
}
