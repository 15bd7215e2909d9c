package com.vallelix.usecase.translation.page

import com.vallelix.ui.models.TranslationState

/**
 * The title and body a page shows (translated or original, see [translationState]), whether an
 * automatic translation came with it and between which languages (their display names), and
 * whether a translation was asked for but none is usable ([translationUnavailable]).
 */
data class PageTranslationResult(
    val title: String?,
    val body: String?,
    val translationState: TranslationState?,
    val hasAutoTranslation: Boolean,
    val autoTranslationOriginalLanguage: String?,
    val autoTranslationLanguage: String?,
    val translationUnavailable: Boolean,
) {
    /** A page that came with an automatic translation is shown translated unless the user chose otherwise. */
    val shouldApplyAutoTranslation: Boolean
        get() = hasAutoTranslation && translationState != TranslationState.ORIGINAL
}
