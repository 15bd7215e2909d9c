/*
 * Draws an outlined secondary button whose label may have an icon in front of it. The caller's
 * colors fill the container, content and border. The caller's size sets only the vertical padding,
 * while the horizontal padding and text style stay fixed. Spacing, colors and typography come from
 * VallelixTheme.
 */
package com.vallelix.composable.button.secondary

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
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
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter? = null,
    iconTint: Color = VallelixTheme.colorScheme.fgTertiary,
    colors: SecondaryButtonColors = SecondaryButtonDefaults.buttonColors(),
    size: ButtonSize = ButtonSize.SM,
    onClick: () -> Unit
) {
    // Size picks the top and bottom padding, so SM gives spacingMd above and below the label while
    // XS and MD move one step down or up.
    val verticalPadding = when (size) {
        ButtonSize.XS -> VallelixTheme.spacing.spacingSm
        ButtonSize.SM -> VallelixTheme.spacing.spacingMd
        ButtonSize.MD -> VallelixTheme.spacing.spacingLg
    }
    // One value sets both the 1 dp border stroke and the default minimum width and height.
    val borderWidth = 1
    OutlinedButton(
        modifier = modifier.defaultMinSize(minWidth = borderWidth.dp, minHeight = borderWidth.dp),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = colors.containerColor,
            contentColor = colors.contentColor
        ),
        border = BorderStroke(borderWidth.dp, colors.borderColor),
        contentPadding = PaddingValues(
            start = VallelixTheme.spacing.spacingLg,
            top = verticalPadding,
            end = VallelixTheme.spacing.spacingLg,
            bottom = verticalPadding
        )
    ) {
        // The icon and its spacingXs gap appear only when a painter is passed, and the label text
        // is reused as the icon's content description.
        icon?.let {
            Icon(painter = it, contentDescription = text, tint = iconTint)
            Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingXs))
        }
        // The style stays textSmSemibold for every size.
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = VallelixTheme.typography.textSmSemibold
        )
    }
}

@ThemePreview
@Composable
private fun Preview() {
    // The preview shows one SM button with default colors and an empty click handler, inside
    // VallelixTheme.
    VallelixTheme {
        Row {
            SecondaryButton(
                text = "Button",
                size = ButtonSize.SM,
                onClick = { }
            )
        }
    }
}
