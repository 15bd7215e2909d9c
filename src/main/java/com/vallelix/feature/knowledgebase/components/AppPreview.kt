package com.vallelix.feature.knowledgebase.components

import androidx.compose.ui.tooling.preview.Preview

/** Preview of a knowledge-base composable on the app's background. */
@Preview(name = "App", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class AppPreview
