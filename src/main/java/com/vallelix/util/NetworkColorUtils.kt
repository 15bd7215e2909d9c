package com.vallelix.util

import android.app.Activity
import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar

/** Colours views of the older screens with the network's brand colour ([NetworkColors]). */
object NetworkColorUtils {

    /** Gives [toolbar] and the activity's status bar the network's colour, with readable text on it. */
    @JvmStatic
    fun updateToolbarAndStatusBarColors(activity: Activity, toolbar: Toolbar) {
        val colors = NetworkColors.getInstance()
        toolbar.setBackgroundColor(colors.getToolbarBgColor())
        toolbar.setTitleTextColor(colors.getToolbarFgColor())
        @Suppress("DEPRECATION")
        activity.window.statusBarColor = colors.getToolbarBgColor()
    }

    /** Tints [progressBar] with the network's colour. */
    @JvmStatic
    fun setDefaultProgressBarColor(progressBar: ProgressBar) {
        val tint = ColorStateList.valueOf(NetworkColors.getInstance().getToolbarBgColor())
        progressBar.progressTintList = tint
        progressBar.indeterminateTintList = tint
    }
}
