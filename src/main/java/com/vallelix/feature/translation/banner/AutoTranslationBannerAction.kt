/*
 * Requests to the automatic-translation banner's interactor: load the banner's data, or dismiss
 * the banner.
 */
package com.vallelix.feature.translation.banner

import com.vallelix.viewmodel.rx.Action

sealed class AutoTranslationBannerAction : Action {
    data object LoadBannerData : AutoTranslationBannerAction()

    data object DismissBanner : AutoTranslationBannerAction()
}
