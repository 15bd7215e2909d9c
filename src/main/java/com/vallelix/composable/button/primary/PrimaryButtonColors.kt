package com.vallelix.composable.button.primary

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The colours of a [PrimaryButton]: its fill and its text and icon. */
@Immutable
data class PrimaryButtonColors(
    val containerColor: Color,
    val contentColor: Color,
)
