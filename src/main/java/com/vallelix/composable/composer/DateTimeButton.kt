/*
 * Draws a short text label as a rounded, tinted, clickable chip, styled from the theme's radius,
 * spacing, colour and typography tokens.
 */
package com.vallelix.composable.composer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

@Composable
fun DateTimeButton(
    text: String,
    onClick: () -> Unit = {}
) {
    // Modifier order matters here. clip comes before clickable, so the touch ripple stays inside
    // the rounded shape. padding comes after clickable, so the padded area is part of the touch
    // target.
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(VallelixTheme.radius.radiusSm))
            .background(VallelixTheme.colorScheme.bgQuarterary, RoundedCornerShape(VallelixTheme.radius.radiusSm))
            .clickable(onClick = onClick)
            .padding(
                horizontal = VallelixTheme.spacing.spacingLg,
                vertical = VallelixTheme.spacing.spacingSm
            ),
        color = VallelixTheme.colorScheme.textPrimary,
        style = VallelixTheme.typography.textSmRegular,
        textAlign = TextAlign.Center
    )
}

@ThemePreview
@Composable
private fun DatePreview() {
    VallelixTheme {
    }
}

@ThemePreview
@Composable
private fun TimePreview() {
    VallelixTheme {
    }
}
