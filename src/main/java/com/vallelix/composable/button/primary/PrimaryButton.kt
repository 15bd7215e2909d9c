/*
 * Draws a Material 3 button whose colors, padding and text style come from VallelixTheme, with an
 * optional 16dp icon placed before the label. The ButtonSize changes only the vertical padding,
 * while the horizontal padding stays spacingLg. Colors arrive as a PrimaryButtonColors, by default
 * from PrimaryButtonDefaults.buttonColors, and are passed to ButtonDefaults.buttonColors. A
 * private preview shows an SM button inside the theme.
 */
package com.vallelix.composable.button.primary

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vallelix.composable.button.ButtonSize
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter? = null,
    iconTint: Color = VallelixTheme.colorScheme.fgWhite,
    colors: PrimaryButtonColors = PrimaryButtonDefaults.buttonColors(),
    size: ButtonSize = ButtonSize.SM,
    onClick: () -> Unit,
) {
    // XS uses spacingSm, SM uses spacingMd and MD uses spacingLg, applied to both top and bottom,
    // so a larger size makes the button taller but no wider.
    val verticalPadding = when (size) {
        ButtonSize.XS -> VallelixTheme.spacing.spacingSm
        ButtonSize.SM -> VallelixTheme.spacing.spacingMd
        ButtonSize.MD -> VallelixTheme.spacing.spacingLg
    }
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(
            minWidth = 1.dp,
            minHeight = 1.dp,
        ),
        colors = ButtonDefaults.buttonColors(
            containerColor = colors.containerColor,
            contentColor = colors.contentColor,
        ),
        contentPadding = PaddingValues(
            start = VallelixTheme.spacing.spacingLg,
            top = verticalPadding,
            end = VallelixTheme.spacing.spacingLg,
            bottom = verticalPadding,
        ),
    ) {
        if (icon != null) {
            // The icon reuses the button text as its content description.
            Icon(
                modifier = Modifier.size(16.dp),
                painter = icon,
                contentDescription = text,
                tint = iconTint,
            )
        }

        // Added only when an icon is shown, so the icon and text are separated by spacingXs.
        if (icon != null) Spacer(Modifier.width(VallelixTheme.spacing.spacingXs))
        // The same textSmSemibold style is used for every ButtonSize.
        Text(
            text = text,
            style = VallelixTheme.typography.textSmSemibold,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
@ThemePreview
private fun Preview() {
    // The theme wrapper is needed because the button's default parameters read VallelixTheme
    // values.
    VallelixTheme {
        PrimaryButton(
            text = "Primary Button",
            size = ButtonSize.SM,
        ) {}
    }
}
