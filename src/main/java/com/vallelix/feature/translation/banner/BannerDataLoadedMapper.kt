/*
 * Builds the banner-loaded result from the user, the dismissal flag, the per-message translation
 * states and the person language, treating null flags as false.
 */
package com.vallelix.feature.translation.banner

import com.gojuno.koptional.Optional
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.models.TranslationState

internal class BannerDataLoadedMapper {
    suspend operator fun invoke(
        optionalUser: Optional<UserModel>,
        isBannerDismissed: Boolean?,
        messageTranslationStates: Map<String, TranslationState>,
        personLanguage: String?
    ): AutoTranslationBannerResult.OnBannerDataLoaded {
        // An absent user and a null setting both mean auto-translation is off.
        val autoTranslate = optionalUser.toNullable()?.autoTranslation ?: false
        val bannerDismissed = isBannerDismissed ?: false
        // True when at least one message is currently shown translated
        val shouldAnimateTranslation =
            messageTranslationStates.values.any { it == TranslationState.TRANSLATED }

        // personLanguage must be non-null here, or the !! throws NullPointerException; an empty
        // state map means no animation.
        return AutoTranslationBannerResult.OnBannerDataLoaded(
            autoTranslate,
            bannerDismissed,
            personLanguage!!,
            shouldAnimateTranslation
        )
    }
}
