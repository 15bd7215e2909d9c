package com.vallelix.util

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The app's texts in the current locale. */
object LocalizationUtils {
    @Composable
    fun getString(@StringRes resId: Int): String = stringResource(resId)
}
