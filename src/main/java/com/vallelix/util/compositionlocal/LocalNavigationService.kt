package com.vallelix.util.compositionlocal

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.vallelix.service.NavigationService

/** The app's [NavigationService], for screens that switch network or restart the app's flow. */
val LocalNavigationService: ProvidableCompositionLocal<NavigationService> =
    staticCompositionLocalOf { error("No NavigationService provided") }
