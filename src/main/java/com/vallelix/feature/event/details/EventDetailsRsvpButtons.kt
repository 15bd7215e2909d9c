/*
 * Draws the RSVP bar at the bottom of the event details screen. It is a full-width strip with a
 * thin top border. For an Active event, the bar switches between two rows: one shows the current
 * response with reminder and settings controls, and the other offers the three choices attend,
 * maybe and decline. The public composable keeps a local changingResponse flag that decides which
 * row is visible. Tapping the response or the settings icon sets that flag, and picking a choice
 * clears it and reports the choice to the caller. Any other status leaves only the background and
 * border.
 */
package com.vallelix.feature.event.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.module.data.model.domain.HasEventModel.EventResponse
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.ui.models.EventTileUiModel.Status

import nl.vallelix.g4sforyou.R

/**
 * Fixed height of the active row and minimum height of the choice row, so both rows start from the
 * same base height when they swap.
 */
private val RSVP_BUTTONS_HEIGHT = 62.dp

@Composable
fun EventDetailsRsvpButtons(
    event: EventTileUiModel,
    onChangeResponse: (event: EventTileUiModel, response: EventResponse) -> Unit = { _, _ -> },
    onRemindersSaved: () -> Unit = {}
) {
    // Read into a local so the draw lambda below uses a plain captured value.
    val borderTertiary = VallelixTheme.colorScheme.borderTertiary
    // Keyed on event.status, so a new status recreates the flag as false and drops any pending
    // change mode once the caller delivers an updated response.
    val changingResponse = remember(event.status) { mutableStateOf(false) }

    val modifier = Modifier
        .fillMaxWidth()
        .background(color = VallelixTheme.colorScheme.bgPrimaryAlt)
        .drawWithCache {
            // Top border line across the full width
            onDrawBehind {
                // Drawn behind the content at y = 0, spanning the full measured width on every
                // draw.
                drawLine(
                    color = borderTertiary,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = 1.dp.toPx()
                )
            }
        }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Only Active carries eventResponse, and this check smart-casts status for the reads
        // below.
        if (event.status is Status.Active) {
            // Visible exactly when the second block is hidden. Example: the response is ATTEND and
            // the flag is false, so this row shows. A tap sets the flag, and this row slides out
            // over 200 ms while the choices slide in over 500 ms. Both sit at TopStart in the Box,
            // so they overlap during the transition.
            AnimatedVisibility(
                visible = event.status.eventResponse != EventResponse.UNSPECIFIED && !changingResponse.value,
                enter = slideInVertically(
                    initialOffsetY = { it },
                ) + fadeIn(animationSpec = tween(durationMillis = 500)),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(
                    animationSpec = tween(
                        durationMillis = 200
                    )
                )
            ) {
                // The tap here only flips the local flag. The caller is not told until a choice is
                // made in the other row.
                ActiveRsvpButtons(
                    model = event,
                    response = event.status.eventResponse,
                    onChangeResponse = {
                        changingResponse.value = true
                    },
                    onRemindersSaved = onRemindersSaved,
                )
            }

            // Shown when the user has not answered yet (UNSPECIFIED) or is in change mode.
            AnimatedVisibility(
                visible = event.status.eventResponse == EventResponse.UNSPECIFIED || changingResponse.value,
                enter = slideInVertically(
                    initialOffsetY = { it },
                ) + fadeIn(animationSpec = tween(durationMillis = 500)),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(
                    animationSpec = tween(
                        durationMillis = 200
                    )
                )
            ) {
                // Clears the flag before reporting. If the caller never updates the status, the
                // bar falls back to the previous response row.
                EmptyRsvpButtons(
                    onClick = {
                        changingResponse.value = false
                        onChangeResponse(event, it)
                    }
                )
            }
        }
    }
}

/**
 * Row of fixed height holding the current response, a reminder control and a settings icon.
 */
@Composable
private fun ActiveRsvpButtons(
    model: EventTileUiModel,
    response: EventResponse,
    onChangeResponse: () -> Unit = {},
    onRemindersSaved: () -> Unit = {},
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = VallelixTheme.colorScheme.bgPrimaryAlt)
            .padding(horizontal = VallelixTheme.spacing.spacingLg)
            .height(RSVP_BUTTONS_HEIGHT),
        horizontalArrangement = Arrangement.spacedBy(
            space = VallelixTheme.spacing.spacingSm
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 lets the response button take whatever width the reminder and settings buttons
        // leave.
        ActiveRsvpButton(
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 32.dp),
            responseStatus = response,
            onClick = onChangeResponse
        )

        // For DECLINE the reminder button is hidden with alpha 0 rather than removed. It keeps its
        // slot, so the response button's width stays the same across responses.
        EventReminderButton(
            modifier = Modifier.alpha(if (response != EventResponse.DECLINE) 1f else 0f),
            remindersEnabled = response != EventResponse.DECLINE,
            event = model,
            onRemindersSaved = onRemindersSaved,
        )

        // Opens change mode through the same callback as tapping the response.
        TextButton(onClick = onChangeResponse) {
            Icon(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = R.drawable.ic_settings_circle_outline),
                contentDescription = stringResource(id = R.string.Menu_AltNotifyUserSettingsIcon),
                tint = VallelixTheme.colorScheme.fgTertiary
            )
        }
    }
}

/**
 * Three equal-width choices, each mapped to one EventResponse. UNSPECIFIED is never emitted from
 * here.
 */
@Composable
private fun EmptyRsvpButtons(onClick: (EventResponse) -> Unit = {}) {
    // Uses a minimum rather than a fixed height, so larger text can make the row grow instead of
    // clipping the labels.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = VallelixTheme.colorScheme.bgPrimaryAlt)
            .padding(horizontal = VallelixTheme.spacing.spacingLg)
            .heightIn(min = RSVP_BUTTONS_HEIGHT),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        InactiveRsvpButton(
            modifier = Modifier.weight(1f),
            painter = painterResource(id = R.drawable.ic_check_circle),
            label = stringResource(R.string.ATTEND),
            onClick = { onClick(EventResponse.ATTEND) },
        )
        InactiveRsvpButton(
            modifier = Modifier.weight(1f),
            painter = painterResource(id = R.drawable.ic_help_circle),
            label = stringResource(R.string.MAYBE),
            onClick = { onClick(EventResponse.MAYBE) },
        )
        InactiveRsvpButton(
            modifier = Modifier.weight(1f),
            painter = painterResource(id = R.drawable.ic_x_circle),
            label = stringResource(R.string.DECLINE),
            onClick = { onClick(EventResponse.DECLINE) },
        )
    }
}

/**
 * One icon-over-label choice. The whole column is the tap target.
 */
@Composable
private fun InactiveRsvpButton(
    modifier: Modifier,
    painter: Painter,
    label: String,
    onClick: () -> Unit = {}
) {
    // clickableNoRipple comes before padding, so the padded area also responds to taps.
    Column(
        modifier = modifier
            .clickableNoRipple(onClick = onClick)
            .padding(
                start = VallelixTheme.spacing.spacingXl,
                end = VallelixTheme.spacing.spacingXl,
                top = VallelixTheme.spacing.spacingLg,
                bottom = VallelixTheme.spacing.spacingMd
            ),
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            modifier = Modifier.size(20.dp),
            painter = painter,
            contentDescription = label,
            tint = VallelixTheme.colorScheme.fgTertiary
        )

        Text(
            text = label,
            style = VallelixTheme.typography.textXsMedium,
            color = VallelixTheme.colorScheme.textSecondary
        )
    }
}

/**
 * Shows the choice row, then active rows for ATTEND and DECLINE. The DECLINE row has its reminder
 * slot invisible.
 */
@Preview
@Composable
private fun Preview() {
    VallelixTheme {
        Column {
            EmptyRsvpButtons()
            ActiveRsvpButtons(
                model = FeedUiMocks.createEventTileUiModel(),
                response = EventResponse.ATTEND,
            )
            ActiveRsvpButtons(
                model = FeedUiMocks.createEventTileUiModel(),
                response = EventResponse.DECLINE,
            )
        }
    }
}
