/*
 * Turns the banner's two actions into state. load and dismiss each post one action to the
 * interactor, and the reducer folds its two results into AutoTranslationBannerState. The banner
 * shows only while automatic translation is on and the user has not dismissed it. A dismissal
 * hides it at once and leaves the language and animation fields as they were.
 */
package com.vallelix.feature.translation.banner

import com.vallelix.ui.state.banners.BannerUiState
import com.vallelix.viewmodel.coroutines.CoViewModel

/**
 * The feed's automatic-translation banner; see [AutoTranslationBannerState].
 */
class AutoTranslationBannerViewModel(
    interactor: AutoTranslationBannerInteractor,
) : CoViewModel<AutoTranslationBannerAction, AutoTranslationBannerResult, AutoTranslationBannerState>(interactor) {

    override fun getDefaultState(): AutoTranslationBannerState = AutoTranslationBannerState()

    /**
     * On load, visibility needs both flags: autoTranslate true with bannerDismissed true gives
     * false, and so does autoTranslate false.
     */
    override fun stateReducer(): (AutoTranslationBannerState, AutoTranslationBannerResult) -> AutoTranslationBannerState =
        { state, result ->
            when (result) {
                is AutoTranslationBannerResult.OnBannerDataLoaded -> state.copy(
                    isVisible = result.autoTranslate && !result.bannerDismissed,
                    automaticTranslationUiState = BannerUiState.AutomaticTranslationUiState(result.personLanguage),
                    shouldAnimateTranslation = result.shouldAnimateTranslation,
                )
                AutoTranslationBannerResult.OnBannerDismissed -> state.copy(isVisible = false)
            }
        }

    fun load() {
        postAction(AutoTranslationBannerAction.LoadBannerData)
    }

    fun dismiss() {
        postAction(AutoTranslationBannerAction.DismissBanner)
    }
}
