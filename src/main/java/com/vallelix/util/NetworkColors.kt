package com.vallelix.util

import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import com.vallelix.ui.compose.theme.VallelixColor

/**
 * The active network's brand colour for the older (view based) screens: their bars, progress bars
 * and links. Until a network's colour is set (or when it has none) the app's default brand colour
 * is used.
 */
class NetworkColors private constructor() {

    @Volatile
    private var primaryColor: Int? = null

    /** Sets the network's brand colour; null goes back to the default. */
    fun setPrimaryColor(color: Int?) {
        primaryColor = color
    }

    /** The background of toolbars and status bars. */
    fun getToolbarBgColor(): Int = primaryColor ?: DEFAULT_PRIMARY_COLOR

    /** Text and icons on a toolbar: white on a dark brand colour, black on a light one. */
    fun getToolbarFgColor(): Int =
        if (ColorUtils.calculateLuminance(getToolbarBgColor()) > LIGHT_LUMINANCE) BLACK else WHITE

    /** The colour of links in message bodies. */
    val networkLinkColor: Int
        get() = getToolbarBgColor()

    companion object {
        private val DEFAULT_PRIMARY_COLOR = VallelixColor.colorsBrandPrimary500.toArgb()
        private const val LIGHT_LUMINANCE = 0.5
        private const val BLACK = android.graphics.Color.BLACK
        private const val WHITE = android.graphics.Color.WHITE

        private val instance = NetworkColors()

        @JvmStatic
        fun getInstance(): NetworkColors = instance
    }
}
