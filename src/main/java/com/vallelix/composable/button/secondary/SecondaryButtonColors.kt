package com.vallelix.composable.button.secondary

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The colours of a [SecondaryButton]: its fill, its text and icon, and its outline. */
@Immutable
data class SecondaryButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val borderColor: Color,
)
