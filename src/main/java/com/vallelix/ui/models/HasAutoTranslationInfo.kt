package com.vallelix.ui.models

/**
 * A model that can be translated automatically: its [translation] (null until there is one), the
 * [translationState] it is shown in, and the names of the languages translated from and to.
 */
interface HasAutoTranslationInfo {
    val translation: Translation?
    val translationState: TranslationState
    val originalLanguage: String?
    val translationLanguage: String?
}
