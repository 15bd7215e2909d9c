/*
 * Supplies five TextFieldPreviewType cases. Base and Outlined each appear once with default
 * arguments and once with maxLength 255 and minLines of 5 and 10, and the argument-free Title
 * appears once between them.
 */
package com.vallelix.composable.library

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class TextFieldPreviewParameterProvider : PreviewParameterProvider<TextFieldPreviewType> {
    override val values: Sequence<TextFieldPreviewType>
        get() {
            // The default instances show whatever limits the types declare. The custom ones set
            // both values, so previews compare taller fields that have a 255-character limit.
            val base = TextFieldPreviewType.Base()
            val baseCustom = TextFieldPreviewType.Base(
                maxLength = 255,
                minLines = 5
            )
            val outlined = TextFieldPreviewType.Outlined()
            val outlinedCustom = TextFieldPreviewType.Outlined(
                maxLength = 255,
                minLines = 10
            )
            return sequenceOf(
                base,
                baseCustom,
                TextFieldPreviewType.Title,
                outlined,
                outlinedCustom
            )
        }
}
