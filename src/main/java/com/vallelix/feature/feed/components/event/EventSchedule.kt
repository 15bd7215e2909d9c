/*
 * Draws an event's date and time block for feed tiles, with an optional add-to-calendar icon
 * beside it. EventSchedule places EventDateAndTime at the start of a row and adds
 * AddToCalendarButton only when showAddToCalendar is true. Tapping the icon passes the same event
 * back through onAddToCalendar. EventDateAndTime checks event.status three times: for the accent
 * bar colour, for the date colour, and to choose the second line (the time when Active, otherwise
 * a cancelled or ended label). A themed preview renders EventSchedule for the events the preview
 * provider supplies.
 */
package com.vallelix.feature.feed.components.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun EventSchedule(
    modifier: Modifier = Modifier,
    event: EventTileUiModel,
    showAddToCalendar: Boolean = false,
    onAddToCalendar: (EventTileUiModel) -> Unit = {},
) {
    // SpaceBetween only moves the icon to the trailing edge when the modifier gives the row spare
    // width, as fillMaxWidth does in the preview; otherwise the two children sit next to each
    // other.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        EventDateAndTime(event = event)
        if (showAddToCalendar) {
            // The lambda captures event, so the caller gets back the exact tile that was tapped
            // without tracking it separately.
            AddToCalendarButton(onClick = { onAddToCalendar(event) })
        }
    }
}

@Composable
private fun AddToCalendarButton(onClick: () -> Unit) {
    // The tappable area is just the 20dp icon, and clickableNoRipple means a tap shows no ripple.
    Icon(
        painter = painterResource(R.drawable.ic_calendar_plus),
        contentDescription = "Add to calendar",
        modifier = Modifier
            .size(20.dp)
            .clickableNoRipple(onClick = onClick),
        tint = VallelixTheme.colorScheme.fgTertiary,
    )
}

@Composable
private fun EventDateAndTime(event: EventTileUiModel) {
    // Both bar colours are read here in the composable body, so the draw lambda below only picks
    // between values it already holds.
    val startLineColor = VallelixTheme.colorScheme.bgBrandPrimarySolid
    val endLineColor = VallelixTheme.colorScheme.utilityGray200
    Column(
        modifier = Modifier
            .drawWithCache {
                // Vertical bar along the left edge, full height of the column
                onDrawBehind {
                    // Worked example at density 2: the stroke is 8px and the line sits at x = 4px,
                    // so the full width starts at the left edge instead of half falling left of x
                    // = 0. Round caps reach a further 4px past the top and bottom.
                    val strokeWidth = 4.dp.toPx()
                    val lineColor = if (event.status is EventTileUiModel.Status.Active) startLineColor else endLineColor
                    val verticalOffset = strokeWidth / 2f

                    drawLine(
                        color = lineColor,
                        start = Offset(verticalOffset, 0f),
                        end = Offset(verticalOffset, size.height),
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round,
                    )
                }
            }
            .padding(start = VallelixTheme.spacing.spacingLg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The date uses the brand colour only for Active and is greyed for every other status,
        // matching the bar.
        Text(
            text = event.eventDate.dateText.uppercase(),
            color =
                if (event.status is EventTileUiModel.Status.Active) {
                    VallelixTheme.colorScheme.textBrandPrimary
                } else {
                    VallelixTheme.colorScheme.utilityGray400
                },
            style = VallelixTheme.typography.textXsMedium,
        )
        // Only Active shows the real time. Cancelled and Past swap it for a localized label in the
        // same textXlSemibold style.
        when (event.status) {
            is EventTileUiModel.Status.Active -> {
                Text(
                    text = event.eventDate.time,
                    color = VallelixTheme.colorScheme.textPrimary,
                    style = VallelixTheme.typography.textXlSemibold,
                )
            }
            EventTileUiModel.Status.Cancelled -> {
                Text(
                    text = stringResource(R.string.LABEL_EVENT_CANCELED),
                    color = VallelixTheme.colorScheme.textErrorPrimary,
                    style = VallelixTheme.typography.textXlSemibold,
                )
            }
            EventTileUiModel.Status.Past -> {
                Text(
                    text = stringResource(R.string.LABEL_EVENT_ENDED),
                    color = VallelixTheme.colorScheme.utilityGray500,
                    style = VallelixTheme.typography.textXlSemibold,
                )
            }
        }
    }
}

/**
 * The preview sets showAddToCalendar to true and uses fillMaxWidth, so the icon appears at the far
 * edge on a bgPrimaryAlt background.
 */
@Suppress("MagicNumber", "UnusedPrivateMember")
@ThemePreview
@Composable
private fun Preview(
    @PreviewParameter(EventTileUiModelPreviewParamProvider::class) event: EventTileUiModel,
) {
    VallelixTheme {
        Box(
            modifier =
                Modifier.background(
                    VallelixTheme.colorScheme.bgPrimaryAlt,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            EventSchedule(
                event = event,
                modifier = Modifier.fillMaxWidth(),
                showAddToCalendar = true,
            )
        }
    }
}
