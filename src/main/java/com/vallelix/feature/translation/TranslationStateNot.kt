package com.vallelix.feature.translation

import com.vallelix.ui.models.TranslationState

/** The other state: an original shown translated, a translated one shown in its original. */
operator fun TranslationState.not(): TranslationState = when (this) {
    TranslationState.ORIGINAL -> TranslationState.TRANSLATED
    TranslationState.TRANSLATED -> TranslationState.ORIGINAL
}
