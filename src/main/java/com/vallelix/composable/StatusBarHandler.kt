/*
 * Picks a light or dark status bar style from how light the top bar colour is, and writes it into
 * the shared style holder from LocalStatusBarStyle.
 */
package com.vallelix.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.ColorUtil
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle

@Composable
fun StatusBarHandler(topBarColor: Color = VallelixTheme.colorScheme.bgBrandSecondarySolid) {
    val statusBarConfig = LocalStatusBarStyle.current
    // Keyed on topBarColor, so the style is written again only when the colour changes. A light
    // colour gives LIGHT, and any other gives DARK.
    LaunchedEffect(topBarColor) {
        statusBarConfig.value = if (ColorUtil.isColorLight(topBarColor.toArgb())) {
            StatusBarStyle.LIGHT
        } else {
            StatusBarStyle.DARK
        }
    }
}
