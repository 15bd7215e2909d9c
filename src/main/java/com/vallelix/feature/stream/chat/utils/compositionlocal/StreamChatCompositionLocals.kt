package com.vallelix.feature.stream.chat.utils.compositionlocal

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The colours of a chat screen's top bar where the screen paints it in its own colour: the bar
 * [background], its [title] and [subtitle], and the [content] drawn on it (the back button).
 */
data class TopBarColorsOverride(
    val background: Color,
    val title: Color,
    val subtitle: Color,
    val content: Color,
)

/** The top bar colours of the current chat screen; null keeps the theme's colours. */
val LocalTopBarColorsOverride: ProvidableCompositionLocal<TopBarColorsOverride?> =
    staticCompositionLocalOf { null }

/** Opens who has read the message shown; null where a message's readers can't be opened. */
val LocalOnReadByClickHandler: ProvidableCompositionLocal<(() -> Unit)?> =
    compositionLocalOf { null }
