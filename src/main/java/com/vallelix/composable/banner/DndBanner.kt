/*
 * Renders a full-width strip on the active background color that holds a bell-off icon, a message
 * filling the spare width, and a small secondary button. The button's click goes straight to the
 * caller's onTurnOffClick. The composable keeps no state, so the caller decides what happens after
 * the click and whether the banner stays on screen.
 */
package com.vallelix.composable.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallelix.composable.button.ButtonSize
import com.vallelix.composable.button.secondary.SecondaryButton
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * Banner telling the user that Do Not Disturb is on, with a button to turn it off.
 */
@Composable
fun DndBanner(
    modifier: Modifier,
    onTurnOffClick: () -> Unit,
) {
    // The caller's modifier goes on the Surface, so outer size and placement set the colored area,
    // while the inner Row always fills that width.
    Surface(
        modifier = modifier,
        color = VallelixTheme.colorScheme.bgActive,
    ) {
        // spacedBy puts spacingSm between each pair of the three children, and vertical centering
        // lines up the 16dp icon with the taller button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = VallelixTheme.spacing.spacingSm),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingSm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The description is null because the message text already says the same thing to
            // accessibility services.
            Icon(
                painter = painterResource(R.drawable.ic_bell_off),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = VallelixTheme.colorScheme.fgQuarterary,
            )
            // weight(1f) gives the text all width left after the icon and button are measured,
            // which pushes the button to the end edge.
            Text(
                text = stringResource(R.string.DO_NOT_DISTURB_MESSAGE_ON),
                modifier = Modifier.weight(1f),
                style = VallelixTheme.typography.textSmSemibold,
                color = VallelixTheme.colorScheme.textPrimary,
            )
            SecondaryButton(
                text = stringResource(R.string.DO_NOT_DISTURB_TURN_OFF),
                size = ButtonSize.XS,
                onClick = onTurnOffClick,
            )
        }
    }
}

/**
 * The theme wrapper is required because the banner reads its colors, spacing and type from
 * VallelixTheme.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        DndBanner(
            modifier = Modifier,
            onTurnOffClick = {},
        )
    }
}
