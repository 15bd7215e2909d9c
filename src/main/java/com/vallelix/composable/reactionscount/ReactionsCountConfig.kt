package com.vallelix.composable.reactionscount

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/** The look of [ReactionsCount]: the size of each reaction icon and the style of the count. */
@Immutable
data class ReactionsCountConfig(
    val iconSize: Dp,
    val textStyle: TextStyle,
)
