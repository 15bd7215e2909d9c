package com.vallelix.util.compose

import androidx.compose.ui.graphics.Color
import com.vallelix.util.NetworkColors

/** The network's toolbar colours ([NetworkColors]) as Compose colours, for composables in older screens. */
object NetworkColorsComposableUtils {
    /** Text and icons on the toolbar. */
    @get:JvmName("toolbarFgColorValue")
    val toolbarFgColor: Color
        get() = Color(NetworkColors.getInstance().getToolbarFgColor())

    /** The toolbar's background. */
    val toolbarBgColor: Color
        get() = Color(NetworkColors.getInstance().getToolbarBgColor())

    /** The same as [toolbarFgColor]. */
    fun getToolbarFgColor(): Color = toolbarFgColor
}
