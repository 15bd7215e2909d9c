package com.vallelix.feature.stream.chat.ui.users

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** Preview of a composable in the light theme and in night mode. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Night", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class PreviewNightMode
