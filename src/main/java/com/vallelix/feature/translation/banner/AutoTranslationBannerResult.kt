package com.vallelix.feature.translation.banner

import com.vallelix.viewmodel.rx.Result

sealed class AutoTranslationBannerResult : Result {

    /**
     * Whether the user has automatic translation on and dismissed the banner, the language posts
     * are translated into, and whether any post shows translated already.
     */
    data class OnBannerDataLoaded(
        val autoTranslate: Boolean,
        val bannerDismissed: Boolean,
        val personLanguage: String,
        val shouldAnimateTranslation: Boolean,
    ) : AutoTranslationBannerResult()

    data object OnBannerDismissed : AutoTranslationBannerResult()
}
