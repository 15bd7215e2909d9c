/*
 * Draws a full-width warning-colored banner: a route icon, a message from string resources and a
 * trailing chevron, all styled through VallelixTheme. The caller's modifier styles only the outer
 * Surface, while the onClick callback is attached to the inner row, so the whole padded strip
 * responds to taps.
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
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun JourneysBanner(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Surface(
        modifier = modifier,
        color = VallelixTheme.colorScheme.utilityWarning50
    ) {
        // Padding comes after the click modifier in the chain, so the spacing around the content
        // is also part of the tappable area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableNoRipple(onClick)
                .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = VallelixTheme.spacing.spacingXl),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingSm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both icons pass a null contentDescription, so only the text carries meaning for
            // accessibility services.
            Icon(
                painter = painterResource(id = R.drawable.ic_route),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = VallelixTheme.colorScheme.fgWarningPrimary
            )

            // weight(1f) gives the text all the width left after the two 16dp icons and the
            // spacing, which pushes the chevron to the end edge.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.JOURNEYS_BANNER_MESSAGE),
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textSmSemibold
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right_redesign),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = VallelixTheme.colorScheme.utilityGray600
            )
        }
    }
}

@Composable
@ThemePreview
private fun Preview() {
    // The preview uses an empty click handler and the bare Modifier.
    VallelixTheme {
        JourneysBanner(modifier = Modifier, onClick = { })
    }
}
