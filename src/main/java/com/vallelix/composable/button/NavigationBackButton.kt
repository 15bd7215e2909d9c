/*
 * Draws a back-arrow icon button with a localized accessibility label and passes its click
 * straight to the caller. A private preview shows it inside the theme and a Scaffold.
 */
package com.vallelix.composable.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * The default colors read VallelixTheme, so calling this without passing colors needs the theme in
 * scope.
 */
@Composable
fun NavigationBackButton(
    modifier: Modifier = Modifier,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(
        contentColor = VallelixTheme.colorScheme.fgQuinary
    ),
    onClick: () -> Unit
) {
    // The caller's modifier goes to the IconButton, not the Icon, so any size or padding applies
    // to the touch target while the glyph stays at 24dp.
    IconButton(
        modifier = modifier,
        colors = colors,
        onClick = onClick,
    ) {
        // No tint is passed, so the icon takes its color from the button's content color, which is
        // fgQuinary by default.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_left_24),
            modifier = Modifier.size(24.dp),
            contentDescription = stringResource(R.string.COMMON_BACK),
        )
    }
}

@ThemePreview
@Composable
private fun Preview() {
    // The theme wrapper is needed because the default colors read VallelixTheme.
    VallelixTheme {
        // The Scaffold's inner padding is applied first, then a further 16dp inset.
        Scaffold { padding ->
            Box(
                modifier = Modifier
                    .padding(padding)
                    .padding(16.dp)
            ) {
                // The empty trailing lambda is the onClick, so tapping in the preview does
                // nothing.
                NavigationBackButton {}
            }
        }
    }
}
