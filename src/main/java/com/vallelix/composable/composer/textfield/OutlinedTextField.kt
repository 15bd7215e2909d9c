/*
 * Wraps BasicTextField in a decoration box. One interaction source supplies the focus state, which
 * sets both the outline colour and whether the counter can be seen. Every edit is cut to the
 * length cap before the caller receives it, together with a change computed from the uncut and the
 * cut text. The caller owns the value, so the field shows only the value it is given back.
 */
package com.vallelix.composable.composer.textfield

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.TextFieldValue
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.CommonUtils

/**
 * A multi-line text field with a rounded outline, which turns to the brand colour while the field
 * has focus. Input past [maxLength] is cut off, and a length counter shows while focused. The
 * [hint] shows while the text is empty.
 */
@Composable
fun OutlinedTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int? = null,
    hint: String? = null,
    focusRequester: FocusRequester? = null,
    onValueChange: (TextFieldValue, TextFieldValueChange) -> Unit,
) {
    // Remembered so that the same interaction source lasts across recompositions; a new one each
    // time would lose the focus state collected below.
    val interactionSource = remember { MutableInteractionSource() }
    // Read as state, so gaining or losing focus recomposes the border colour and the counter's
    // alpha.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val shape = RoundedCornerShape(VallelixTheme.radius.radiusMd)

    // In onValueChange, a value longer than maxLength is cut with take; for example, pasting 12
    // characters into a field with maxLength 10 passes on only the first 10. With a null maxLength
    // the value passes unchanged.
    BasicTextField(
        value = value,
        modifier = modifier
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .border(
                width = VallelixTheme.spacing.spacingXxs / 2,
                color = if (isFocused) VallelixTheme.colorScheme.borderBrand else VallelixTheme.colorScheme.borderPrimary,
                shape = shape
            ),
        textStyle = VallelixTheme.typography.textSmRegular.copy(color = VallelixTheme.colorScheme.textPrimary),
        cursorBrush = SolidColor(VallelixTheme.colorScheme.utilityBrandPrimary500),
        interactionSource = interactionSource,
        minLines = minLines,
        maxLines = maxLines,
        onValueChange = { newValue ->
            val limitedValue = if (maxLength != null) newValue.copy(text = newValue.text.take(maxLength)) else newValue
            onValueChange(limitedValue, CommonUtils.getTextFieldValueChange(newValue.text, limitedValue.text))
        },
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.padding(
                    horizontal = VallelixTheme.spacing.spacingLg,
                    vertical = VallelixTheme.spacing.spacingMd
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the text all the width the counter leaves free, so the counter
                // stays at the end of the row.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    // The hint is drawn only while the current value is empty and the hint has
                    // text. It sits in the same Box before the inner field, so the field and its
                    // cursor draw over it.
                    if (value.text.isEmpty() && !hint.isNullOrEmpty()) {
                        Text(
                            text = hint,
                            color = VallelixTheme.colorScheme.textPlaceholder,
                            style = VallelixTheme.typography.textSmRegular
                        )
                    }
                    innerTextField()
                }
                if (maxLength != null) {
                    // The counter is still laid out while unfocused, just made invisible with
                    // alpha 0, so the row keeps its width and the text does not shift when focus
                    // changes.
                    MaxLengthTextFieldIndicator(
                        modifier = Modifier
                            .align(Alignment.Bottom)
                            .alpha(if (isFocused) 1f else 0f),
                        length = value.text.length,
                        maxLength = maxLength
                    )
                }
            }
        }
    )
}
