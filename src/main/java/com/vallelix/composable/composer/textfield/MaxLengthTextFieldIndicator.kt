/*
 * Shows how many characters remain before maxLength, as centered small text in the placeholder
 * color. Its minimum width comes from measuring the digits of maxLength itself, so the counter
 * keeps a steady width as the number shrinks.
 */
package com.vallelix.composable.composer.textfield

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import com.vallelix.ui.compose.theme.VallelixTheme
import kotlin.ranges.coerceAtLeast

@Composable
fun MaxLengthTextFieldIndicator(modifier: Modifier, length: Int, maxLength: Int) {
    val textMeasurer = rememberTextMeasurer()
    val typography = VallelixTheme.typography.textSmRegular
    // Width of the widest possible counter text, so the indicator does not shrink while typing
    val maxLengthTextWidth by remember(maxLength) {
        // Measured again only when maxLength changes. For maxLength 255 the string "255" is
        // measured, and a later remaining count of "9" still gets at least that width.
        mutableIntStateOf(textMeasurer.measure(maxLength.toString(), typography).size.width)
    }

    // The measured width is in pixels and is converted to dp with the current density.
    // defaultMinSize applies it only where the incoming constraints set no minimum width.
    val modifierWithMinWidth = modifier.defaultMinSize(
        minWidth = LocalDensity.current.run { maxLengthTextWidth.toDp() },
    )

    // Clamped at zero, so a length of 260 with a maxLength of 255 shows 0 rather than -5.
    Text(
        text = (maxLength - length).coerceAtLeast(0).toString(),
        modifier = modifierWithMinWidth,
        color = VallelixTheme.colorScheme.textPlaceholder,
        textAlign = TextAlign.Center,
        style = typography,
    )
}
