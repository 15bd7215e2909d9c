package com.vallelix.composable.button

/** The sizes of the app's buttons, from the smallest: they differ in vertical padding. */
enum class ButtonSize {
    XS,
    SM,
    MD,
}
