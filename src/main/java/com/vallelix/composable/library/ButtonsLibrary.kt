/*
 * Shows one button preview for each ButtonPreviewType value that ButtonsPreviewParameterProvider
 * supplies. The when matches the subtype and draws a PrimaryButton, SecondaryButton or
 * TertiaryButton. It reads the size or the icon flags from that type. Every onClick is empty
 * because the preview only draws the button.
 */
package com.vallelix.composable.library

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.vallelix.composable.button.TertiaryButton
import com.vallelix.composable.button.primary.PrimaryButton
import com.vallelix.composable.button.primary.PrimaryButtonDefaults
import com.vallelix.composable.button.secondary.SecondaryButton
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@ThemePreview
@Composable
private fun Preview(@PreviewParameter(ButtonsPreviewParameterProvider::class) type: ButtonPreviewType) {
    // VallelixTheme wraps every branch, so the VallelixTheme.colorScheme lookups in the primary
    // icon variant read the same theme as the buttons.
    VallelixTheme {
        // The primary and secondary labels end with the size's name, so a size named Large shows
        // "Button Primary Large". This keeps the previews for each size apart.
        when (type) {
            is ButtonPreviewType.PrimaryDefault -> {
                PrimaryButton(
                    text = "Button Primary ${type.size.name}",
                    size = type.size,
                    onClick = { },
                )
            }

            is ButtonPreviewType.PrimaryWithIcon -> {
                // Sets the container to the success foreground and tints the check icon white, so
                // this variant differs from PrimaryDefault in its colors as well as its icon.
                PrimaryButton(
                    text = "Attending ${type.size.name}",
                    icon = painterResource(id = R.drawable.ic_check_circle),
                    iconTint = VallelixTheme.colorScheme.fgWhite,
                    colors = PrimaryButtonDefaults.buttonColors(
                        containerColor = VallelixTheme.colorScheme.fgSuccessPrimary,
                        contentColor = VallelixTheme.colorScheme.buttonPrimaryFg,
                    ),
                    size = type.size,
                    onClick = { }
                )
            }

            is ButtonPreviewType.SecondaryDefault -> {
                SecondaryButton(
                    text = "Button Secondary ${type.size.name}",
                    size = type.size,
                    onClick = { },
                )
            }

            is ButtonPreviewType.SecondaryWithIcon -> {
                // Unlike the primary icon variant, it passes no iconTint or colors, so the
                // secondary button's own defaults apply.
                SecondaryButton(
                    text = "Not Attending ${type.size.name}",
                    icon = painterResource(id = R.drawable.ic_x_circle),
                    size = type.size,
                    onClick = { }
                )
            }

            is ButtonPreviewType.TertiaryDefault -> {
                // TertiaryButton gets no size here. Each flag decides whether its side shows the
                // refresh icon, and a false flag passes null, leaving that side without an icon.
                TertiaryButton(
                    text = "Tertiary Button",
                    leftIcon = if (type.hasLeftIcon) painterResource(R.drawable.ic_refresh_ccw_05) else null,
                    rightIcon = if (type.hasRightIcon) painterResource(R.drawable.ic_refresh_ccw_05) else null,
                    onClick = { },
                )
            }
        }
    }
}
