/*
 * Wraps BasicTextField with the theme's text style, a cursor color, an optional placeholder and an
 * optional length cap with a counter. Each edit is cut to maxLength and the field is asked to
 * scroll into view. The caller then gets the cut value plus a change description built from the
 * raw and cut text. A shared interaction source carries focus state, which drives onFocusChange
 * and shows or hides the counter. The caller owns the value and must pass the new one back for an
 * edit to appear.
 */
package com.vallelix.composable.composer.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.TextFieldValue

import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.CommonUtils
import com.vallelix.util.annotation.ThemePreview

import kotlinx.coroutines.launch

@Composable
fun BaseTextField(
    modifier: Modifier,
    value: TextFieldValue,
    placeholder: String? = null,
    minLines: Int = 1,
    enabled: Boolean = true,
    maxLength: Int? = null,
    onValueChange: (TextFieldValue, TextFieldValueChange?) -> Unit,
    onFocusChange: (isFocused: Boolean) -> Unit = {}
) {
    // Kept across recompositions so the requester asked to bring the field into view is the same
    // one attached through the modifier.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()

    // Passed to BasicTextField so this function can read the field's focus state without tracking
    // focus events itself.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Reruns on every focus change and also on first composition, so onFocusChange(false) is
    // called once when the field first appears unfocused.
    LaunchedEffect(isFocused) {
        onFocusChange(isFocused)
    }

    BasicTextField(
        value = value,
        modifier = modifier.bringIntoViewRequester(bringIntoViewRequester),
        enabled = enabled,
        textStyle = VallelixTheme.typography.textSmRegular.copy(
            color = if (enabled) VallelixTheme.colorScheme.textPrimary else VallelixTheme.colorScheme.textDisabled
        ),
        cursorBrush = SolidColor(VallelixTheme.colorScheme.utilityBrandPrimary500),
        interactionSource = interactionSource,
        minLines = minLines,
        onValueChange = { newValue ->
            val limitedValue = if (maxLength != null) {
                // Example: with maxLength 5, a paste that produces "abcdefg" becomes "abcde". take
                // throws for a negative maxLength.
                newValue.copy(text = newValue.text.take(maxLength))
            } else newValue

            coroutineScope.launch {
                // bringIntoView suspends, so it runs in the remembered scope. It runs on every
                // edit, which keeps the field visible inside a scrolling parent as the text grows.
                bringIntoViewRequester.bringIntoView()
            }

            onValueChange(limitedValue, CommonUtils.getTextFieldValueChange(newValue.text, limitedValue.text))
        },
        decorationBox = { innerTextField ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight gives the text area all the row width the counter does not use.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The placeholder sits under the inner text field in the same box and
                    // disappears as soon as the caller's value has any text.
                    if (value.text.isEmpty() && placeholder != null && placeholder.isNotEmpty()) {
                        Text(
                            text = placeholder,
                            color = VallelixTheme.colorScheme.textPlaceholder,
                            style = VallelixTheme.typography.textSmRegular
                        )
                    }

                    innerTextField()
                }

                // Alpha hides the counter but keeps its space, so the text area's width does not
                // change when focus moves.
                if (maxLength != null) {
                    // Only visible while the field has focus
                    MaxLengthTextFieldIndicator(
                        modifier = Modifier
                            .align(Alignment.Bottom)
                            .padding(bottom = VallelixTheme.spacing.spacingXs)
                            .alpha(if (isFocused) 1f else 0f),
                        length = value.text.length,
                        maxLength = maxLength
                    )
                }
            }
        }
    )
}

@ThemePreview
@Composable
private fun Preview() {
    // Default arguments leave out the placeholder and counter, so only the plain field is shown.
    VallelixTheme {
        BaseTextField(
            modifier = Modifier,
            value = TextFieldValue("Text"),
            onValueChange = { _, _ -> }
        )
    }
}
