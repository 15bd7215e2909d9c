package com.vallelix.util.compositionlocal

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.MutableLiveData

/**
 * The look of the status bar that a screen asks for: [LIGHT] for a light bar (dark icons),
 * [DARK] for a dark bar (light icons), [LIGHT_ADAPTIVE] light unless the system is in dark mode.
 */
enum class StatusBarStyle {
    LIGHT,
    DARK,
    LIGHT_ADAPTIVE,
}

/** The status bar setting that the hosting activity observes. */
typealias StatusBarConfig = StatusBarStyle

/**
 * The hosting activity's status bar setting: a screen sets its value, the activity observes it
 * and restyles the status bar.
 */
val LocalStatusBarStyle: ProvidableCompositionLocal<MutableLiveData<StatusBarStyle>> =
    staticCompositionLocalOf { MutableLiveData(StatusBarStyle.DARK) }

/** [LocalStatusBarStyle] under its earlier name. */
@get:JvmName("getLocalStatusBarStyleLowercase")
val localStatusBarStyle: ProvidableCompositionLocal<MutableLiveData<StatusBarStyle>>
    get() = LocalStatusBarStyle
