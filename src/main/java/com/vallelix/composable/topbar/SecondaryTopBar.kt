/*
 * Draws a Material 3 top app bar with no title, a back button on the left and a search icon on the
 * right. All of them share one content color. By default that color is derived by ColorUtil from
 * the container color's ARGB value, so callers who change only containerColor still get a matching
 * tint.
 */
package com.vallelix.composable.topbar

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource

import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.ColorUtil
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

/**
 * Both callbacks default to no-ops. The contentColor default is evaluated after containerColor, so
 * it follows whatever container color the caller passes.
 */
@Composable
fun SecondaryTopBar(
    containerColor: Color = VallelixTheme.colorScheme.bgBrandSecondarySolid,
    contentColor: Color = Color(ColorUtil.getForegroundForColor(containerColor.toArgb())),
    onNavigateUp: () -> Unit = {},
    onSearchClick: () -> Unit = {}
) {
    // The title is an empty lambda, so the bar shows no text even though titleContentColor is set.
    TopAppBar(
        title = {},
        navigationIcon = {
            NavigationBackButton(
                onClick = onNavigateUp,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = contentColor
                )
            )
        },
        actions = {
            IconButton(onSearchClick) {
                // No tint is given here, so the icon takes the content color that IconButton
                // provides from the bar's actionIconContentColor.
                Icon(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            navigationIconContentColor = contentColor,
            titleContentColor = contentColor,
            actionIconContentColor = contentColor
        ),
    )
}

/**
 * Renders the bar with every default value.
 */
@ThemePreview
@Composable
private fun Preview() {
    // The parameter defaults read VallelixTheme.colorScheme, so the preview has to run inside
    // VallelixTheme.
    VallelixTheme {
        SecondaryTopBar()
    }
}
