package com.vallelix.util.compositionlocal

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.vallelix.usecase.kvi.AnalyticsWrapper

/** The app's [AnalyticsWrapper], for composables that log analytics events. */
val LocalAnalyticsWrapper: ProvidableCompositionLocal<AnalyticsWrapper> =
    staticCompositionLocalOf { error("No AnalyticsWrapper provided") }
