/*
 * Shows the horizontal dots icon for an options action, tinted with the theme's quinary foreground
 * color and described as Options.
 */
package com.vallelix.composable.button

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

@Composable
fun MoreOptionsButtonIcon() {
    Icon(
        painterResource(R.drawable.ic_dots_horizontal),
        contentDescription = "Options",
        tint = VallelixTheme.colorScheme.fgQuinary,
    )
}
