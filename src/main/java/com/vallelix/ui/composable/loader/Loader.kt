/*
 * Shows an indeterminate progress indicator in the brand foreground colour, centred in the area
 * the caller gives, with the theme's primary background behind it unless showBackground is false.
 */
package com.vallelix.ui.composable.loader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vallelix.ui.compose.theme.VallelixTheme

/** A progress spinner centred in [modifier]'s bounds, on the primary background when [showBackground]. */
@Composable
fun Loader(
    modifier: Modifier = Modifier,
    showBackground: Boolean = true,
) {
    // The background is added after the caller's modifiers, so it covers only the area they leave,
    // such as the inside of any padding they add.
    Box(
        modifier = if (showBackground) modifier.background(VallelixTheme.colorScheme.bgPrimary) else modifier,
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = VallelixTheme.colorScheme.fgBrandPrimary)
    }
}
