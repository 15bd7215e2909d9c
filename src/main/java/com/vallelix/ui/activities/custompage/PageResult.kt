/*
 * Outcomes that the page screen's actions produce as Results: the stored page with its translation
 * data and flags, the start and end of loading, or the error that stopped either loading or
 * translating the page.
 */
package com.vallelix.ui.activities.custompage

import com.vallelix.module.data.model.domain.PageModel
import com.vallelix.usecase.translation.page.PageTranslationResult
import com.vallelix.viewmodel.rx.Result

sealed class PageResult : Result {
    /** The stored page with what its screen shows of its translation. */
    data class PageLoaded(
        val page: PageModel,
        val pageTranslationAvailable: Boolean,
        val isAudienceEnabled: Boolean,
        val translationData: PageTranslationResult,
    ) : PageResult()

    data object LoadingStarted : PageResult()

    data object LoadingFinished : PageResult()

    data class PageLoadingError(val error: Throwable) : PageResult()

    data class PageTranslationError(val error: Throwable) : PageResult()
}
