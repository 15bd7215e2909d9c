/*
 * Previews the three text field composables, choosing one per TextFieldPreviewType that
 * TextFieldPreviewParameterProvider supplies. One remembered TextFieldValue lives in Preview; each
 * field reads it and writes edits back through onValueChange, so the field can be typed into in
 * interactive preview. The Base and Outlined cases carry maxLength and minLines, which are passed
 * straight through, while Title carries neither.
 */
package com.vallelix.composable.library

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.vallelix.composable.composer.textfield.BaseTextField
import com.vallelix.composable.composer.textfield.OutlinedTextField
import com.vallelix.composable.composer.textfield.TitleTextField
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

@ThemePreview
@Composable
private fun Preview(@PreviewParameter(TextFieldPreviewParameterProvider::class) type: TextFieldPreviewType) {
    VallelixTheme {
        // This is declared above the when so that whichever branch runs uses the same state
        // holder. It starts as an empty string with the cursor at 0.
        var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }
        // Base and Outlined are matched with is because they are built with arguments, while Title
        // is matched by equality as a single value.
        when (type) {
            is TextFieldPreviewType.Base -> {
                // The callback's second argument is ignored. Only the new TextFieldValue is
                // stored, and storing it recomposes the field with that value.
                BaseTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = textFieldValue,
                    maxLength = type.maxLength,
                    placeholder = "Add text here...",
                    minLines = type.minLines,
                    onValueChange = { newTextFieldValue, _ -> textFieldValue = newTextFieldValue }
                )
            }

            TextFieldPreviewType.Title -> {
                TitleTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = textFieldValue,
                    onValueChange = { newTextFieldValue, _ -> textFieldValue = newTextFieldValue },
                    placeholder = "Add title here..."
                )
            }

            is TextFieldPreviewType.Outlined -> {
                // Unlike the other two fields, this one takes its prompt text as hint rather than
                // placeholder.
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = textFieldValue,
                    minLines = type.minLines,
                    maxLength = type.maxLength,
                    hint = "Add text here...",
                    onValueChange = { newTextFieldValue, _ -> textFieldValue = newTextFieldValue }
                )
            }
        }
    }
}
