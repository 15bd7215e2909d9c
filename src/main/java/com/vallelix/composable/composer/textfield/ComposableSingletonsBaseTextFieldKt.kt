/*
 * Stores one composable lambda that lays out a BaseTextField across the full width on the theme's
 * primary background, anchored at the top start. Because it is a val in an object, the lambda is
 * built once and the same instance is returned on each access.
 */
package com.vallelix.composable.composer.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import com.vallelix.ui.compose.theme.VallelixTheme

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsBaseTextFieldKt {
    val `lambda-806449943`: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(VallelixTheme.colorScheme.bgPrimary),
            contentAlignment = Alignment.TopStart,
        ) {
            // The value is a constant empty TextFieldValue and the change handler discards both
            // arguments, so the field's value stays empty whatever is typed.
            BaseTextField(
                modifier = Modifier.fillMaxWidth(),
                value = TextFieldValue(""),
                onValueChange = { _, _ -> },
                placeholder = "Placeholder",
                minLines = 5,
                maxLength = 255,
            )
        }
    }
}
