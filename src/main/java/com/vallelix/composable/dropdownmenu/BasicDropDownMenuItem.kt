/*
 * Renders one Material 3 dropdown menu entry with an optional leading icon, a label and an
 * optional smaller description underneath. Its colours and text styles come from the Vallelix
 * theme. The tint and label colour default to theme tokens, so callers pass them only to override
 * them. A private preview shows the item with a bell-off icon and a description.
 */
package com.vallelix.composable.dropdownmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

@Composable
fun BasicDropDownMenuItem(
    icon: Painter?,
    iconTint: Color = VallelixTheme.colorScheme.fgTertiary,
    text: String,
    textColor: Color = VallelixTheme.colorScheme.textPrimary,
    description: String? = null,
    onClick: () -> Unit
) {
    DropdownMenuItem(
        onClick = onClick,
        // No leading icon slot at all when there is no icon
        leadingIcon = if (icon != null) {
            {
                // The label text doubles as the icon's content description, and the icon is fixed
                // at 24dp.
                Icon(
                    painter = icon,
                    contentDescription = text,
                    modifier = Modifier.size(24.dp),
                    tint = iconTint
                )
            }
        } else {
            null
        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The label is stacked above the description and aligned to the start.
                Text(
                    text,
                    color = textColor,
                    style = VallelixTheme.typography.textMdRegular
                )
                // When description is null, only the label is drawn in the column.
                if (description != null) {
                    Text(
                        text = description,
                        color = VallelixTheme.colorScheme.textQuarterary,
                        style = VallelixTheme.typography.textXsMedium
                    )
                }
            }
        }
    )
}

/**
 * Wrapped in VallelixTheme so the theme-based defaults and typography come from that theme.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // The bgPrimaryAlt background shows the item against a theme surface.
        Box(
            modifier = Modifier.background(VallelixTheme.colorScheme.bgPrimaryAlt),
            contentAlignment = Alignment.TopStart
        ) {
            // The trailing lambda is onClick, left empty in the preview.
            BasicDropDownMenuItem(
                icon = painterResource(id = R.drawable.ic_bell_off),
                text = "Menu item",
                description = "This is a description for the menu item"
            ) {}
        }
    }
}
