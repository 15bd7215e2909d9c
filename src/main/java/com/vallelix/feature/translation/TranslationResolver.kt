package com.vallelix.feature.translation

import com.vallelix.ui.models.TranslationState
import com.vallelix.usecase.translation.page.PageTranslation

/**
 * Picks the text a translatable item shows from its original, its automatic translation and a
 * translation the user asked for ([manualTranslations]). Without a choice of the user
 * ([toggleState] null) an item with an automatic translation shows it; when the user chose
 * TRANSLATED the asked-for translation wins over the automatic one; ORIGINAL shows the original.
 */
class TranslationResolver(
    private val toggleState: TranslationState?,
    private val messageHasAutoTranslation: Boolean,
    private val manualTranslations: PageTranslation?,
) {

    /** Whether any translated text is there to show. */
    val hasAnyTranslation: Boolean
        get() = messageHasAutoTranslation || manualTranslations != null

    /** The state the item is shown in. */
    val translationState: TranslationState?
        get() = toggleState ?: if (messageHasAutoTranslation) TranslationState.TRANSLATED else null

    /** The translated text of a field, or null when the original is to be shown. */
    fun resolve(auto: () -> String?, manual: (PageTranslation) -> String?): String? = when (translationState) {
        TranslationState.TRANSLATED -> manualTranslations?.let(manual) ?: auto().takeIf { messageHasAutoTranslation }
        TranslationState.ORIGINAL, null -> null
    }
}
