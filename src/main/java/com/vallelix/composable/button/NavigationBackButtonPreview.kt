/*
 * Previews NavigationBackButton with a click handler that does nothing and icon button colors
 * taken from the theme.
 */
package com.vallelix.composable.button

import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.vallelix.ui.compose.theme.VallelixTheme

@Preview
@Composable
private fun NavigationBackButtonPreview() {
    // Only the container and content colors are set here; the other states keep the values from
    // IconButtonDefaults.
    val iconButtonColors =
        IconButtonDefaults.iconButtonColors(
            containerColor = VallelixTheme.colorScheme.alphaWhite80,
            contentColor = VallelixTheme.colorScheme.fgQuinary,
        )
    NavigationBackButton(
        colors = iconButtonColors,
        onClick = {},
    )
}
