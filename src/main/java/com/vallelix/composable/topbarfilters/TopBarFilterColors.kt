package com.vallelix.composable.topbarfilters

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colours of [TopBarFilters]: [containerColor] fills the selected filter, [contentColor] is
 * the colour of the bar the filters sit on (the unselected filters are a light veil over it).
 */
@Immutable
data class TopBarFilterColors(
    val containerColor: Color,
    val contentColor: Color,
) {
    /** The colour of the bar the filters sit on. */
    val parentContainerColor: Color get() = contentColor

    /** The fill of the selected filter. */
    val selectedBackgroundColor: Color get() = containerColor
}
