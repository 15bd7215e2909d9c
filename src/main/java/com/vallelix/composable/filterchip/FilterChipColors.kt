package com.vallelix.composable.filterchip

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The colours of a [FilterChip], selected and not selected. */
@Immutable
data class FilterChipColors(
    val selectedTextColor: Color,
    val backgroundColor: Color,
    val textColor: Color,
    val selectedBackgroundColor: Color,
)
