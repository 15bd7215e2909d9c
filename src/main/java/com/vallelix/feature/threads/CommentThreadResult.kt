/*
 * The results that the comment-thread interactor emits and that ThreadDetailViewModel's reducer
 * turns into screen state. They cover a loaded comment and what mapping it needs, a failed or
 * finished load, a lock check, a comment prepared for editing, and any other error.
 */
package com.vallelix.feature.threads

import com.vallelix.module.data.model.api.response.PronounsResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.CommentModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.feature.compose.message.ComposeState
import com.vallelix.viewmodel.rx.Result

sealed class CommentThreadResult : Result {
    /**
     * Holds the comment together with its translation, if any, and the toggles, network, current
     * user and pronouns that describe it.
     */
    data class LoadingSucceed(
        val comment: CommentModel,
        val translatedMessage: TranslationModel?,
        val featureToggles: FeatureToggleModel,
        val network: NetworkResponse,
        val currentUserEid: String,
        val pronouns: List<PronounsResponse.Options>?,
        val isRedesign: Boolean,
    ) : CommentThreadResult()

    /**
     * Unlike Error, this result also clears isRefreshing in the reducer.
     */
    data class LoadingFailed(val error: Throwable) : CommentThreadResult()

    data object LoadingFinished : CommentThreadResult()

    /**
     * The reducer has no case for this result, so it leaves the state unchanged.
     */
    data class CheckLockSucceed(val commentEid: String, val messageEid: String) : CommentThreadResult()

    /**
     * The composer state prepared for editing, together with the eid of the comment it edits.
     */
    data class EditCommentSucceeded(val composeComment: ComposeState, val commentEid: String) : CommentThreadResult()

    data class Error(val error: Throwable) : CommentThreadResult()
}
