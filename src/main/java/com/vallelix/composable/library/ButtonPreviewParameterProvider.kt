/*
 * Lists the sixteen button configurations that the button previews render, one preview per value,
 * in the order given. Primary and secondary buttons each appear in a default form and a with-icon
 * form at XS, SM and MD sizes. Tertiary buttons appear in all four combinations of the destructive
 * and enabled flags.
 */
package com.vallelix.composable.library

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.vallelix.composable.button.ButtonSize

internal class ButtonPreviewParameterProvider : PreviewParameterProvider<ButtonPreviewType> {
    override val values: Sequence<ButtonPreviewType>
        get() {
            // Sizes are walked XS, SM, MD within each style so neighbouring previews differ only
            // in size.
            return sequenceOf(
                ButtonPreviewType.PrimaryDefault(size = ButtonSize.XS),
                ButtonPreviewType.PrimaryDefault(size = ButtonSize.SM),
                ButtonPreviewType.PrimaryDefault(size = ButtonSize.MD),
                ButtonPreviewType.PrimaryWithIcon(size = ButtonSize.XS),
                ButtonPreviewType.PrimaryWithIcon(size = ButtonSize.SM),
                ButtonPreviewType.PrimaryWithIcon(size = ButtonSize.MD),
                ButtonPreviewType.SecondaryDefault(size = ButtonSize.XS),
                ButtonPreviewType.SecondaryDefault(size = ButtonSize.SM),
                ButtonPreviewType.SecondaryDefault(size = ButtonSize.MD),
                ButtonPreviewType.SecondaryWithIcon(size = ButtonSize.XS),
                ButtonPreviewType.SecondaryWithIcon(size = ButtonSize.SM),
                ButtonPreviewType.SecondaryWithIcon(size = ButtonSize.MD),
                ButtonPreviewType.TertiaryDefault(destructive = false, enabled = false),
                ButtonPreviewType.TertiaryDefault(destructive = true, enabled = false),
                ButtonPreviewType.TertiaryDefault(destructive = false, enabled = true),
                ButtonPreviewType.TertiaryDefault(destructive = true, enabled = true),
            )
        }
}
