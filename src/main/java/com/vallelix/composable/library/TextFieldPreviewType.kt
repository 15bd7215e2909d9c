/*
 * Lists the text field preview variants: Base and Outlined each carry an unbounded default length
 * cap and three minimum lines, while Title carries nothing.
 */
package com.vallelix.composable.library

internal sealed class TextFieldPreviewType {
    data class Base(
        val maxLength: Int = Int.MAX_VALUE,
        val minLines: Int = 3
    ) : TextFieldPreviewType()

    data class Outlined(
        val maxLength: Int = Int.MAX_VALUE,
        val minLines: Int = 3
    ) : TextFieldPreviewType()

    data object Title : TextFieldPreviewType()
}
