package com.vallelix.util.compositionlocal

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import io.noties.markwon.Markwon

/** The Markwon instance that renders markdown bodies. */
val LocalMarkwon: ProvidableCompositionLocal<Markwon> =
    staticCompositionLocalOf { error("No Markwon provided") }
