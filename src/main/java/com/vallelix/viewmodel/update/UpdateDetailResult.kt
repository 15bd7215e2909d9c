/*
 * Lists what UpdateDetailInteractor reports; UpdateDetailViewModel folds each into its
 * UpdateDetailState.
 */
package com.vallelix.viewmodel.update

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.Result

sealed class UpdateDetailResult : Result {
    /**
     * isClean comes from LoadData and decides whether the screen shows the refresh indicator while
     * the fetch runs.
     */
    data class LoadingStarted(val isClean: Boolean) : UpdateDetailResult()

    data object LoadingFinished : UpdateDetailResult()

    /** The stored update, its active translation (null for the original) and the viewer. */
    data class LoadingSucceed(
        val update: MessageModel,
        val translation: TranslationModel?,
        val currentUserEid: String?,
    ) : UpdateDetailResult()

    data class Navigate(val navigateTo: NavigateTo) : UpdateDetailResult()

    data class Error(val error: Throwable) : UpdateDetailResult()
}
