package com.vallelix.extensions

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Translatable

/** Alpha of the brand colour behind translated text. */
private const val TRANSLATION_INDICATOR_ALPHA = 0.08f

/**
 * Marks text that shows a translation: while [model]'s translation is active, the element gets a
 * light brand-coloured background with rounded corners; otherwise it is left as it is.
 */
fun Modifier.translationIndicator(model: Translatable): Modifier = composed {
    if (model.isTranslationActive) {
        background(
            color = VallelixTheme.colorScheme.fgBrandPrimary.copy(alpha = TRANSLATION_INDICATOR_ALPHA),
            shape = RoundedCornerShape(VallelixTheme.radius.radiusXs),
        )
    } else {
        this
    }
}
