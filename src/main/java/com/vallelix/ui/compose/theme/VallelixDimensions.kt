package com.vallelix.ui.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacing scale. The short names (xxs ... lg) are the earlier names of the same steps.
 */
@Immutable
data class VallelixSpacing(
    val spacingNone: Dp = 0.dp,
    val spacingXxs: Dp = 2.dp,
    val spacingXs: Dp = 4.dp,
    val spacingSm: Dp = 6.dp,
    val spacingMd: Dp = 8.dp,
    val spacingLg: Dp = 12.dp,
    val spacingXl: Dp = 16.dp,
    val spacing2Xl: Dp = 20.dp,
    val spacing3Xl: Dp = 24.dp,
    val spacing4Xl: Dp = 32.dp,
    val spacing5Xl: Dp = 40.dp,
    val spacing6Xl: Dp = 48.dp,
) {
    val xxs: Dp get() = spacingXxs
    val xs: Dp get() = spacingXs
    val sm: Dp get() = spacingSm
    val md: Dp get() = spacingMd
    val lg: Dp get() = spacingLg
}

/**
 * The corner radius scale. The short names (xs, md) are the earlier names of the same steps.
 */
@Immutable
data class VallelixRadius(
    val radiusNone: Dp = 0.dp,
    val radiusXxs: Dp = 2.dp,
    val radiusXs: Dp = 4.dp,
    val radiusSm: Dp = 6.dp,
    val radiusMd: Dp = 8.dp,
    val radiusLg: Dp = 10.dp,
    val radius2Xl: Dp = 16.dp,
    val radius3Xl: Dp = 20.dp,
    val radius4Xl: Dp = 24.dp,
    val radiusFull: Dp = 9999.dp,
) {
    val xs: Dp get() = radiusXs
    val md: Dp get() = radiusMd
}
