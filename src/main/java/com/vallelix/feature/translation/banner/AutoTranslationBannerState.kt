package com.vallelix.feature.translation.banner

import com.vallelix.ui.state.banners.BannerUiState

/**
 * The feed's automatic-translation banner: shown while the user has automatic translation on and
 * has not dismissed it.
 */
data class AutoTranslationBannerState(
    val isVisible: Boolean = false,
    val automaticTranslationUiState: BannerUiState.AutomaticTranslationUiState =
        BannerUiState.AutomaticTranslationUiState(languageName = ""),
    val shouldAnimateTranslation: Boolean = false,
)
