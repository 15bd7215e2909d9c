/*
 * Draws a tappable icon button inside a Box and can lay an optional badge over it. The Box places
 * its children at the top start, the IconButton takes its size from UiSize.feedFilterMinHeight and
 * its fill from containerColor, and the badge lambda runs last in the same BoxScope so it is drawn
 * above the button.
 */
package com.vallelix.composable.filterchip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize

/**
 * Fixed size of the painted glyph, set apart from the button's own size.
 */
private val ICON_SIZE = 14.dp

@Composable
fun IconFilterChip(
    modifier: Modifier = Modifier,
    icon: Painter,
    iconTint: Color = VallelixTheme.colorScheme.fgWhite,
    containerColor: Color = VallelixTheme.colorScheme.alphaWhite20,
    contentDescription: String? = null,
    badge: @Composable (BoxScope.() -> Unit)? = null,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        IconButton(
            modifier = Modifier.size(UiSize.feedFilterMinHeight),
            onClick = onClick,
            colors = IconButtonDefaults.iconButtonColors(containerColor = containerColor),
        ) {
            Icon(
                modifier = Modifier.size(ICON_SIZE),
                painter = icon,
                contentDescription = contentDescription,
                tint = iconTint,
            )
        }
        // Runs after the IconButton so the badge is drawn over it; the BoxScope receiver lets the
        // badge call align to leave the top-start corner; a null badge draws nothing.
        badge?.invoke(this)
    }
}
