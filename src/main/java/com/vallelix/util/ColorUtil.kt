package com.vallelix.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils

/** Colour arithmetic for choosing readable foregrounds and blending translucent colours. */
object ColorUtil {

    private const val LIGHT_LUMINANCE_THRESHOLD = 0.5

    /** True when the colour is light enough that dark content reads better on it. */
    @JvmStatic
    fun isColorLight(color: Int): Boolean =
        ColorUtils.calculateLuminance(color) > LIGHT_LUMINANCE_THRESHOLD

    /** The foreground (black or white, as an ARGB int) that reads best on the colour. */
    @JvmStatic
    fun getForegroundForColor(color: Int): Int =
        if (isColorLight(color)) android.graphics.Color.BLACK else android.graphics.Color.WHITE

    /** The foreground (black or white) that reads best on the colour. */
    fun getForegroundForColor(color: Color): Color =
        if (isColorLight(color.toArgb())) Color.Black else Color.White

    /**
     * The opaque colour seen when the translucent [foreground] is laid over [background]
     * (alpha compositing with premultiplied alpha).
     */
    fun addWithPreMultipliedAlpha(foreground: Color, background: Color): Color =
        foreground.compositeOver(background)

}
