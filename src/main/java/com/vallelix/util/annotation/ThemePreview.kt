package com.vallelix.util.annotation

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a composable as the app shows it: on the theme's background, in a phone-sized
 * frame.
 */
@Preview(name = "Theme", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class ThemePreview
