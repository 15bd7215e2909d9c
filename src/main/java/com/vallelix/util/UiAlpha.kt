package com.vallelix.util

/** Alpha values shared by the screens. */
object UiAlpha {
    /** Opacity of the overlay colour laid over images (for example behind a play icon). */
    const val bgOverlayAlpha = 0.4f
}
