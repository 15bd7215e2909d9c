/*
 * Draws a tappable row on the alternate primary background holding a short divider, a keyboard
 * icon and a chevron-down icon, separated by theme spacings. A themed preview renders it with
 * default arguments.
 */
package com.vallelix.composable.composer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * Both parameters have defaults so the preview can call this bare, but the default onClick does
 * nothing, so a tap has no effect unless the caller passes a handler.
 */
@Composable
fun DismissKeyboardButton(modifier: Modifier = Modifier, onClick: () -> Unit = { }) {
    // The caller's modifier comes first, so any size or padding it sets bounds both the background
    // and the click handling chained after it.
    Row(
        modifier = modifier
            .background(color = VallelixTheme.colorScheme.bgPrimaryAlt)
            .clickableNoRipple(onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 24dp height keeps the 1dp divider short, whatever height the row takes.
        VerticalDivider(
            modifier = Modifier.height(24.dp),
            thickness = 1.dp,
            color = VallelixTheme.colorScheme.borderPrimary,
        )

        Spacer(Modifier.width(VallelixTheme.spacing.spacingXl))

        // Both icons pass a null contentDescription, so accessibility services get no label from
        // them.
        Icon(
            painter = painterResource(R.drawable.ic_keyboard),
            tint = VallelixTheme.colorScheme.fgQuinary,
            contentDescription = null,
        )

        Spacer(Modifier.width(VallelixTheme.spacing.spacingXxs))

        Icon(
            painter = painterResource(R.drawable.ic_chevron_down),
            tint = VallelixTheme.colorScheme.fgQuinary,
            contentDescription = null,
        )

        // This trailing spacer pads the right edge after the chevron.
        Spacer(Modifier.width(VallelixTheme.spacing.spacingLg))
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        DismissKeyboardButton()
    }
}
