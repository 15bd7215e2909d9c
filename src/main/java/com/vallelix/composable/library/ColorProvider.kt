/*
 * Supplies seven fixed pairs of ARGB colors as preview parameters, with each pair giving a first
 * and a second color. The values getter builds a new sequence each time it is read.
 */
package com.vallelix.composable.library

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

private class ColorProvider : PreviewParameterProvider<Pair<Color, Color>> {
    override val values: Sequence<Pair<Color, Color>>
        get() = sequenceOf(
            Color(0xFF4068FE) to Color(0xFF2A2520),
            Color(0xFFD723B3) to Color(0xFF274BEB),
            Color(0xFF10803D) to Color(0xFF10803D),
            Color(0xFF493FD8) to Color(0xFFFFFFFF),
            Color(0xFF0D7070) to Color(0xFFF5FFF0),
            Color(0xFF1D36F0) to Color(0xFFF56A14),
            Color(0xFF1D36F0) to Color(0xFFD3F6B2),
        )
}
