/*
 * Builds the default ReactionsCountConfig: 20.dp icons and the theme's textSmRegular style, each
 * overridable. It is @Composable because it reads VallelixTheme.
 */
package com.vallelix.composable.reactionscount

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme

object ReactionsCountDefaults {

    @Composable
    fun config(
        iconSize: Dp = 20.dp,
        textStyle: TextStyle = VallelixTheme.typography.textSmRegular,
    ) = ReactionsCountConfig(
        iconSize = iconSize,
        textStyle = textStyle,
    )
}
