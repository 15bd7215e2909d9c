/*
 * Wraps Material 3's TooltipBox with a themed plain tooltip that shows tooltipText. The caller's
 * anchor gets a showTooltip callback and decides when to call it. Because the state is persistent,
 * the tooltip does not time out after being shown.
 */
package com.vallelix.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import kotlinx.coroutines.launch

@Composable
fun TooltipBox(
    tooltipText: String,
    anchor: @Composable (showTooltip: () -> Unit) -> Unit,
) {
    // TooltipState.show is a suspend function, so the callback needs a coroutine scope. This scope
    // is tied to the composition.
    val coroutineScope = rememberCoroutineScope()
    // Remembered, so the same state survives recomposition.
    val tooltipState = rememberTooltipState(isPersistent = true)

    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(
            (VallelixTheme.spacing.spacingMd)
        ),
        tooltip = {
            PlainTooltip(
                caretShape = TooltipDefaults.caretShape(DpSize(16.dp, 6.dp)),
                shape = RoundedCornerShape(VallelixTheme.radius.radiusMd),
                containerColor = VallelixTheme.colorScheme.fgPrimary,
                contentColor = VallelixTheme.colorScheme.textPlaceholderSubtle,
                shadowElevation = 0.dp,
                tonalElevation = 0.dp
            ) { Text(
                modifier = Modifier.padding(VallelixTheme.spacing.spacingXs),
                text = tooltipText,
                style = VallelixTheme.typography.textXsMedium) }
        },
        state = tooltipState,
        content = {
            anchor {
                // Each call to showTooltip launches its own coroutine in the remembered scope.
                coroutineScope.launch {
                    tooltipState.show()
                }
            }
        }
    )
}
