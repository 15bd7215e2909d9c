/*
 * Draws an event's title across the full width in a text style the caller picks.
 */
package com.vallelix.feature.feed.components.event

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.EventTileUiModel

/** An event's title; a cancelled event's title is struck through. */
@Composable
fun EventTitle(
    eventTileUiModel: EventTileUiModel,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    // The colour is always textPrimary; only the Cancelled status adds LineThrough, while Past and
    // any other status pass null and draw plain text.
    Text(
        text = eventTileUiModel.title,
        modifier = modifier.fillMaxWidth(),
        color = VallelixTheme.colorScheme.textPrimary,
        style = style,
        textDecoration = if (eventTileUiModel.status == EventTileUiModel.Status.Cancelled) TextDecoration.LineThrough else null,
    )
}
