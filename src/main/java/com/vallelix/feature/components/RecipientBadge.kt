/*
 * Draws a full-width clickable row showing the COMPOSE_TO label, a small play glyph and the
 * badge's recipients, separated by the theme's extra-small spacing and vertically centred.
 */
package com.vallelix.feature.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.RecipientsBadge

import nl.vallelix.g4sforyou.R

/**
 * onClick defaults to a no-op, but clickable is still applied, so the row stays focusable and
 * shows press feedback even without a handler.
 */
@Composable
fun RecipientBadge(
    modifier: Modifier = Modifier,
    recipientBadge: RecipientsBadge,
    onClick: () -> Unit = {},
) {
    // clickable comes before padding, so the touch target and ripple cover the padded area too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                vertical = VallelixTheme.spacing.spacingSm,
                horizontal = VallelixTheme.spacing.spacingLg,
            ),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.COMPOSE_TO),
            style = VallelixTheme.typography.textXsRegular,
            color = VallelixTheme.colorScheme.textQuarterary,
        )
        // The glyph is decorative, so its null content description keeps screen readers from
        // announcing it.
        Icon(
            modifier = Modifier.size(8.dp),
            painter = painterResource(R.drawable.ic_play),
            contentDescription = null,
            tint = VallelixTheme.colorScheme.fgTertiary,
        )
        // The text is recipients.toString(), so what appears depends entirely on that type's
        // string form.
        Text(
            text = recipientBadge.recipients.toString(),
            style = VallelixTheme.typography.textXsMedium,
            color = VallelixTheme.colorScheme.textTertiary,
        )
    }
}
