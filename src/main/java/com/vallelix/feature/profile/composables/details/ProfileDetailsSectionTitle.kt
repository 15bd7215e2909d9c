package com.vallelix.feature.profile.composables.details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.vallelix.ui.compose.theme.VallelixTheme

/**
 * Colour and text style come from VallelixTheme, so theme changes restyle every caller.
 */
@Composable
fun ProfileDetailsSectionTitle(text: String) {
    Text(
        text = text,
        color = VallelixTheme.colorScheme.textPrimary,
        style = VallelixTheme.typography.textMdSemibold,
    )
}
