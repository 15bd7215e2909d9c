/*
 * Shows text centered on the secondary background, padded by spacingLg, with a 1dp line in the
 * border color drawn along its top edge. The line is drawn from the outermost drawing modifier, so
 * it spans the full measured width.
 */
package com.vallelix.composable.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

/**
 * Small centered text block with a thin divider line along its top edge.
 */
@Composable
fun FooterBanner(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = VallelixTheme.colorScheme.textTertiary,
) {
    // The theme color is read here, during composition, because the drawing lambda below is not a
    // composable scope.
    val borderColor = VallelixTheme.colorScheme.borderSecondary
    Text(
        text = text,
        modifier = modifier
            .drawWithCache {
                onDrawBehind {
                    // The stroke is centered on y = 0, and 1.dp.toPx() scales with density, for
                    // example 3px at density 3.
                    drawLine(
                        color = borderColor,
                        start = Offset(0f, 0f),
                        end = Offset(size.width, 0f),
                        strokeWidth = 1.dp.toPx(),
                    )
                }
            }
            .background(color = VallelixTheme.colorScheme.bgSecondary)
            .padding(VallelixTheme.spacing.spacingLg),
        color = color,
        textAlign = TextAlign.Center,
        style = VallelixTheme.typography.textXsMedium,
    )
}

/**
 * The color falls back to textTertiary here.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        FooterBanner(text = "You are up to date")
    }
}
