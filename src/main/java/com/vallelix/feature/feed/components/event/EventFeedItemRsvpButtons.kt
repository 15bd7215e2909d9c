/*
 * Renders the RSVP controls for an active event tile and opens a bottom sheet for changing the
 * response. A local flag, set by either button, decides whether FeedRsvpBottomSheet is shown. A
 * chosen response is passed up through onResponseChanged, then the sheet animates closed before
 * the flag is cleared. Nothing is drawn for events that are not active.
 */
package com.vallelix.feature.feed.components.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.vallelix.composable.button.ButtonSize
import com.vallelix.composable.button.primary.PrimaryButton
import com.vallelix.feature.event.details.ActiveRsvpButton
import com.vallelix.feature.event.details.EventReminderButton
import com.vallelix.module.data.model.domain.HasEventModel.EventResponse
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.util.annotation.ThemePreview
import kotlinx.coroutines.launch
import nl.vallelix.g4sforyou.R

@Composable
fun EventFeedItemRsvpButtons(
    modifier: Modifier = Modifier,
    event: EventTileUiModel,
    onResponseChanged: (EventResponse) -> Unit = {},
    onReminderClick: () -> Unit = {}
) {
    // Returning here, before any remember call, also lets event.status be read as Active below.
    if(event.status !is EventTileUiModel.Status.Active) {
        return
    }
    val scope = rememberCoroutineScope()
    val eventResponse = event.status.eventResponse

    // Keyed on event.status, so it resets whenever the tile's status changes; it is never
    // reassigned here, so a picked response shows only once the caller supplies an updated event.
    val response by remember(event.status) { mutableStateOf(eventResponse) }
    var isChangingResponse by remember { mutableStateOf(false) }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingSm),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (response == EventResponse.UNSPECIFIED) {
            PrimaryButton(
                text = stringResource(R.string.ARE_YOU_GOING),
                size = ButtonSize.XS,
                onClick = { isChangingResponse = true }
            )
        } else {
            ActiveRsvpButton(
                responseStatus = response,
                onClick = { isChangingResponse = true }
            )
            // The reminder button is hidden after declining and shown for any other chosen
            // response.
            if (response != EventResponse.DECLINE) {
                EventReminderButton(
                    event = event,
                    onRemindersSaved = onReminderClick
                )
            }
        }
    }

    if (isChangingResponse) {
        // Created only while the sheet is shown, so each opening starts with fresh sheet state.
        val sheetState = rememberModalBottomSheetState()

        FeedRsvpBottomSheet(
            state = sheetState,
            onDismissRequest = { isChangingResponse = false },
            onResponseClick = { response ->
                onResponseChanged(response)
                scope.launch {
                    // hide() suspends until the closing animation ends, so the sheet leaves
                    // composition only once it is off screen.
                    sheetState.hide()
                    isChangingResponse = false
                }
            },
            onCancel = {
                scope.launch {
                    sheetState.hide()
                    isChangingResponse = false
                }
            }
        )
    }
}

@ThemePreview
@Composable
private fun Preview() {
    // The preview renders only the theme, with no content.
    VallelixTheme { }
}
