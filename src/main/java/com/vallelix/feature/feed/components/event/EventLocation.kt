/*
 * Draws one full-width row holding a map-pin icon followed by the event's location text.
 */
package com.vallelix.feature.feed.components.event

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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.EventTileUiModel
import nl.vallelix.g4sforyou.R

/** Where an event takes place, on one line after a map pin. */
@Composable
fun EventLocation(
    eventTileUiModel: EventTileUiModel,
    modifier: Modifier = Modifier,
) {
    // The padding sits inside the full width, and the extra-small spacing only separates the pin
    // from the text; vertical centring lines the 16 dp pin up with the middle of the text line.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = VallelixTheme.spacing.spacingXs),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The pin has no content description, so a screen reader announces only the location text;
        // its fixed 16 dp size does not follow the text style.
        Icon(
            painter = painterResource(R.drawable.ic_marker_pin),
            contentDescription = null,
            tint = VallelixTheme.colorScheme.fgQuarterary,
            modifier = Modifier.size(16.dp),
        )
        // A long location is cut to a single line ending in an ellipsis instead of wrapping, so
        // the row keeps a single line's height.
        Text(
            text = eventTileUiModel.location.location,
            color = VallelixTheme.colorScheme.textTertiary,
            style = VallelixTheme.typography.textSmRegular,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
