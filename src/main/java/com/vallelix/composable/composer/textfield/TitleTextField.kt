/*
 * Draws a bold title input on BasicTextField that clips each edit to an optional maximum length
 * and passes the result to the caller with a change descriptor from CommonUtils. The field is
 * controlled: it shows only the caller's value, so edits appear only once the caller feeds the new
 * value back. One remembered interaction source is shared by the field and the length indicator,
 * so the indicator can follow focus.
 */
package com.vallelix.composable.composer.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.CommonUtils
import com.vallelix.util.annotation.ThemePreview

@Composable
fun TitleTextField(
    modifier: Modifier = Modifier,
    value: androidx.compose.ui.text.input.TextFieldValue,
    onValueChange: (androidx.compose.ui.text.input.TextFieldValue, TextFieldValueChange) -> Unit,
    placeholder: String? = null,
    maxLength: Int? = null
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    val cursorBrush = SolidColor(VallelixTheme.colorScheme.utilityBrandPrimary500)
    val textStyle = VallelixTheme.typography.textXlBold.copy(color = VallelixTheme.colorScheme.alphaBlack100)

    val keyboardOptions = androidx.compose.foundation.text.KeyboardOptions.Default.copy(
        imeAction = ImeAction.Next
    )

    // Keyed on maxLength and onValueChange, so the callback is rebuilt whenever either changes,
    // including when the caller passes a fresh lambda on every recomposition.
    val textFieldValueChange: (androidx.compose.ui.text.input.TextFieldValue) -> Unit = remember(maxLength, onValueChange) {
        { newValue ->
            val limitedNewValue = if (maxLength != null) {
                // Keeps the leading characters: with maxLength 5, pasting "HelloWorld" yields
                // "Hello". A negative maxLength makes take throw.
                val limitedNewText = newValue.text.take(maxLength)

                newValue.copy(text = limitedNewText)
            } else {
                newValue
            }
            // Receives the text both as typed and after clipping; with no limit, both are the same
            // string.
            val textFieldValueChange = CommonUtils.getTextFieldValueChange(
                originalValue = newValue.text,
                modifiedValue = limitedNewValue.text
            )
            onValueChange(limitedNewValue, textFieldValueChange)
        }
    }

    BasicTextField(
        value = value,
        onValueChange = textFieldValueChange,
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.weight(1f)
                ) {
                    // Checks the caller's value rather than the pending edit. The placeholder and
                    // the inner field share the TopStart corner, and the inner field draws on top
                    // because it is emitted later.
                    if (value.text.isEmpty() && !placeholder.isNullOrEmpty()) {
                        Text(
                            text = placeholder,
                            color = VallelixTheme.colorScheme.textPlaceholder,
                            style = VallelixTheme.typography.textXlBold
                        )
                    }

                    innerTextField()
                }

                // Fading with alpha instead of removing the indicator keeps its space reserved, so
                // the text area's width does not change when focus moves. It counts the caller's
                // current text length against maxLength.
                if (maxLength != null) {
                    MaxLengthTextFieldIndicator(
                        Modifier
                            .align(Alignment.Bottom)
                            .padding(bottom = VallelixTheme.spacing.spacingXs)
                            .alpha(if (isFocused) 1f else 0f),
                        value.text.length,
                        maxLength
                    )
                }
            }
        }
    )
}

/**
 * The callback ignores edits and the value stays empty, so typing in an interactive preview leaves
 * the field blank with only the placeholder showing.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        TitleTextField(
            value = TextFieldValue(""),
            onValueChange = { _, _ -> },
            placeholder = "Placeholder text",
            maxLength = 128
        )
    }
}
