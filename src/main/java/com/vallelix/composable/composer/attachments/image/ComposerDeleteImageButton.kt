/*
 * Draws a small outlined icon button with a close icon, styled with the theme's secondary button
 * colors, and passes each tap to the caller's onClick.
 */
package com.vallelix.composable.composer.attachments.image

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/**
 * The fixed 32 dp size is appended after the caller's modifier, so padding or alignment the caller
 * supplies wraps the button.
 */
@Composable
fun ComposerDeleteImageButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Fill, icon tint and the 1 dp border all use the theme's secondary button colors.
    OutlinedIconButton(
        onClick = onClick,
        modifier = modifier.size(32.dp),
        colors = IconButtonDefaults.outlinedIconButtonColors(
            containerColor = VallelixTheme.colorScheme.buttonSecondaryBg,
            contentColor = VallelixTheme.colorScheme.buttonSecondaryFg,
        ),
        border = BorderStroke(1.dp, VallelixTheme.colorScheme.buttonSecondaryBorder)
    ) {
        // The description gives screen readers a label, since the button has no visible text.
        Icon(
            painter = painterResource(R.drawable.ic_x_close),
            contentDescription = "delete"
        )
    }
}
