/*
 * Shows a centred message in the secondary text colour where a files list has no items. The
 * padding uses the theme's extra-large spacing and is applied after the caller's modifier, so it
 * sits inside whatever that modifier sets.
 */
package com.vallelix.feature.files.list

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.vallelix.ui.compose.theme.VallelixTheme

/** The text shown in place of an empty files list. */
@Composable
fun FilesListEmptyMessage(
    message: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = message,
        modifier = modifier.padding(VallelixTheme.spacing.spacingXl),
        color = VallelixTheme.colorScheme.textSecondary,
        style = VallelixTheme.typography.textSmMedium,
        textAlign = TextAlign.Center,
    )
}
