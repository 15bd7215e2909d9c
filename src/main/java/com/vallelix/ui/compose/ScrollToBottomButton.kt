/*
 * Renders a small floating action button whose only content is a downward arrow; tapping it only
 * calls onClick, so the caller does the scrolling itself.
 */
package com.vallelix.ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/** A small round button with a down arrow that takes a list back to its newest item. */
@Composable
fun ScrollToBottomButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Colours come from VallelixTheme, so outside a VallelixTheme the button takes the default
    // scheme built from ThemeColors.default().
    SmallFloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        containerColor = VallelixTheme.colorScheme.bgPrimary,
        contentColor = VallelixTheme.colorScheme.textPrimary,
    ) {
        // The label comes from a string resource, so screen readers announce what the button does.
        Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = stringResource(R.string.scroll_to_bottom))
    }
}
