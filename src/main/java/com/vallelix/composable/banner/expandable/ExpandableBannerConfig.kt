package com.vallelix.composable.banner.expandable

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** How the buttons of an [ExpandableBanner] are laid out. */
enum class BannerButtonArrangement {
    /** Side by side, each as wide as its label. */
    Horizontal,

    /** Side by side, sharing the banner's width. */
    HorizontalFullWidth,

    /** One under the other, each as wide as the banner. */
    VerticalFullWidth,
}

/**
 * The layout of an [ExpandableBanner]: how its buttons are arranged and whether they show while
 * the banner is collapsed ([isExposedButtons]) or only once it is expanded.
 */
@Immutable
data class ExpandableBannerConfig(
    val buttonArrangement: BannerButtonArrangement,
    val isExposedButtons: Boolean,
)

/** The colours of an [ExpandableBanner]. */
@Immutable
data class ExpandableBannerColors(
    val containerColor: Color,
    val titleColor: Color,
    val textColor: Color,
    val linkColor: Color,
    val iconColor: Color,
) {
    /** The colour of the title. */
    val titleTextColor: Color get() = titleColor

    /** The colour of the description. */
    val bodyTextColor: Color get() = textColor

    /** The colour of the expand/collapse arrow, the banner's link colour. */
    val arrowIconColor: Color get() = linkColor
}
