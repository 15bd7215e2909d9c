/*
 * Draws the left chevron described as "back". No tint is passed, so Icon uses its default content
 * color.
 */
package com.vallelix.composable.button

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import nl.vallelix.g4sforyou.R

@Composable
fun NavigationBackIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_chevron_left),
        contentDescription = "back",
    )
}
