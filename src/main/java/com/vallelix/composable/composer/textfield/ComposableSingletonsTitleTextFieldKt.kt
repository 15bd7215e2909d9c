/*
 * Stores one composable lambda that places a width-filling TitleTextField on the theme's primary
 * background, with a 100-character limit. As a val in an object, it is built once and reused on
 * each access.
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
internal object ComposableSingletonsTitleTextFieldKt {
    val `lambda-1105875180`: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(VallelixTheme.colorScheme.bgPrimary),
            contentAlignment = Alignment.TopStart,
        ) {
            // A fixed empty value plus a handler that ignores its two arguments keeps this field's
            // value empty regardless of input.
            TitleTextField(
                modifier = Modifier.fillMaxWidth(),
                value = TextFieldValue(""),
                onValueChange = { _, _ -> },
                placeholder = "Ask question*",
                maxLength = 100,
            )
        }
    }
}
