package com.vallelix.ui.models

/**
 * Whether a message is shown as written or in the user's language.
 */
enum class TranslationState {
    ORIGINAL,
    TRANSLATED,
}
