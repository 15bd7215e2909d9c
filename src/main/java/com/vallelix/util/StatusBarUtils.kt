package com.vallelix.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.core.view.WindowInsetsControllerCompat
import com.vallelix.util.compositionlocal.StatusBarConfig
import com.vallelix.util.compositionlocal.StatusBarStyle

/** True when the system is in dark mode (the night UI mode). */
fun Context.isSystemInDarkTheme(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * Styles the status bar of [activity] for [statusBarConfig]: dark icons on a light bar, light
 * icons on a dark bar; the adaptive style is light unless [systemIsInDarkMode].
 */
fun setStatusBarStyle(
    activity: Activity,
    insetsController: WindowInsetsControllerCompat,
    statusBarConfig: StatusBarConfig,
    systemIsInDarkMode: Boolean,
) {
    if (activity.isFinishing) return
    insetsController.isAppearanceLightStatusBars = when (statusBarConfig) {
        StatusBarStyle.LIGHT -> true
        StatusBarStyle.DARK -> false
        StatusBarStyle.LIGHT_ADAPTIVE -> !systemIsInDarkMode
    }
}
