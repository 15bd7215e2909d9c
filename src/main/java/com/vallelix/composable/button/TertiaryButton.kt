/*
 * Renders a Material3 text button whose themed label can be flanked by an optional icon on the
 * left, the right, or both, each kept apart from the text by a small themed gap. Clicks go
 * straight to the caller's onClick, and the modifier applies to the outer TextButton only.
 */
package com.vallelix.composable.button

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

@Composable
fun TertiaryButton(
    modifier: Modifier = Modifier,
    text: String,
    leftIcon: Painter? = null,
    rightIcon: Painter? = null,
    onClick: () -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        // The spacer comes after the left icon and before the right one, so a gap appears only on
        // a side that actually has an icon.
        leftIcon?.let {
            Icon(
                painter = leftIcon,
                contentDescription = text,
                modifier = Modifier.size(20.dp),
                tint = VallelixTheme.colorScheme.buttonTertiaryFg
            )
            Spacer(Modifier.width(VallelixTheme.spacing.spacingSm))
        }

        Text(
            text = text,
            color = VallelixTheme.colorScheme.textSecondary,
            style = VallelixTheme.typography.textSmSemibold
        )

        rightIcon?.let {
            Spacer(Modifier.width(VallelixTheme.spacing.spacingSm))
            Icon(
                painter = rightIcon,
                contentDescription = text,
                modifier = Modifier.size(20.dp),
                tint = VallelixTheme.colorScheme.buttonTertiaryFg
            )
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    // The theme wrapper is needed because the button reads colors, spacing and typography from
    // VallelixTheme.
    VallelixTheme {
        TertiaryButton(
            text = "Tertiary Button",
            onClick = { }
        )
    }
}
