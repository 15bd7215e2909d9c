/*
 * Renders the schedule part of an event composer: an all-day switch and one row each for the start
 * and end date-time, with each row opening date and time picker dialogs. The dates and the all-day
 * flag are owned by the caller. Picks are reported through the callbacks, and the new values show
 * only once the caller passes them back in. The only local state is which dialog is open. Choosing
 * a date carries the current time of day over, and then opens the matching time picker unless the
 * event is all-day. Choosing a time keeps the current date.
 */
package com.vallelix.feature.event.composer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallelix.composable.composer.ComposerCardItem
import com.vallelix.composable.composer.DateTimeButton
import com.vallelix.composable.datepicker.DatePickerDialog
import com.vallelix.composable.timepicker.TimePickerDialog
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.DateUtil
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compose.NoRippleInteractionSource
import java.time.LocalDateTime
import nl.vallelix.g4sforyou.R

@Composable
fun EventScheduleInput(
    startDate: LocalDateTime,
    endDate: LocalDateTime,
    isAllDayEvent: Boolean,
    onAllDayEventChange: (isAllDayEvent: Boolean) -> Unit,
    onSelectStartDate: (date: LocalDateTime) -> Unit,
    onSelectEndDate: (date: LocalDateTime) -> Unit
) {
    // Each flag controls one dialog below. `remember` keeps the flags across recompositions but
    // not when the activity is recreated.
    var showStartDatePicker by remember { mutableStateOf(false) }
    var showStartTimePicker by remember { mutableStateOf(false) }

    var showEndDatePicker by remember { mutableStateOf(false) }
    var showEndTimePicker by remember { mutableStateOf(false) }

    // `animateContentSize` lets the card resize smoothly when the time buttons in both rows appear
    // or disappear as the all-day switch changes.
    ComposerCardItem(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = 0.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg)
    ) {
        SwitchSection(
            isAllDay = isAllDayEvent,
            onCheckedChange = onAllDayEventChange
        )

        DateAndTimeSection(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.EVENT_COMPOSE_START_DATE),
            time = startDate,
            isAllDay = isAllDayEvent,
            onDateClick = { showStartDatePicker = true },
            onTimeClick = { showStartTimePicker = true }
        )

        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = 0.dp),
            thickness = 1.dp,
            color = VallelixTheme.colorScheme.borderSecondary
        )

        DateAndTimeSection(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.EVENT_COMPOSE_END_DATE),
            time = endDate,
            isAllDay = isAllDayEvent,
            onDateClick = { showEndDatePicker = true },
            onTimeClick = { showEndTimePicker = true }
        )

        // The Spacer has zero height, but `spacedBy` still puts one more `spacingLg` gap before
        // it, which pads the bottom of the card under the end row.
        Spacer(Modifier.fillMaxWidth())
    }

    // The date dialog opens on the start's current day. A pick keeps the existing time; for
    // example, a new day chosen while the start is at 14:30 is reported at 14:30.
    if (showStartDatePicker) {
        DatePickerDialog(
            defaultDate = startDate.toLocalDate(),
            onDismiss = { showStartDatePicker = false },
            onSelectDate = { date ->
                onSelectStartDate(date.atTime(startDate.toLocalTime()))
                showStartDatePicker = false
                showStartTimePicker = !isAllDayEvent
            }
        )
    }

    // The time dialog keeps the start's date and replaces only the time of day. Dismissing it
    // leaves the value already reported by the date step unchanged.
    if (showStartTimePicker) {
        TimePickerDialog(
            defaultTime = startDate.toLocalTime(),
            onDismiss = { showStartTimePicker = false },
            onSelectTime = { time ->
                onSelectStartDate(startDate.toLocalDate().atTime(time))
                showStartTimePicker = false
            }
        )
    }

    // Same chain as the start dialogs, applied to `endDate` and `onSelectEndDate`. Start and end
    // are never compared here, so each callback reports its own value on its own.
    if (showEndDatePicker) {
        DatePickerDialog(
            defaultDate = endDate.toLocalDate(),
            onDismiss = { showEndDatePicker = false },
            onSelectDate = { date ->
                onSelectEndDate(date.atTime(endDate.toLocalTime()))
                showEndDatePicker = false
                showEndTimePicker = !isAllDayEvent
            }
        )
    }

    if (showEndTimePicker) {
        TimePickerDialog(
            defaultTime = endDate.toLocalTime(),
            onDismiss = { showEndTimePicker = false },
            onSelectTime = { time ->
                onSelectEndDate(endDate.toLocalDate().atTime(time))
                showEndTimePicker = false
            }
        )
    }
}

/**
 * Draws one labelled row with a date button, plus a time button that is shown only for timed
 * events. Clicks are passed up so the parent can open the dialogs.
 */
@Composable
private fun DateAndTimeSection(
    modifier: Modifier,
    label: String,
    time: LocalDateTime,
    isAllDay: Boolean,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on `time`, so the text is formatted again whenever the shown date-time changes.
    // Otherwise the remembered string is reused across recompositions.
    var dateText by remember(time) { mutableStateOf(DateUtil.formatDateLong(context, time)) }
    var timeText by remember(time) { mutableStateOf(DateUtil.formatTime(context, time)) }

    Row(
        modifier = modifier.padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = label,
            style = VallelixTheme.typography.textSmMedium,
            color = VallelixTheme.colorScheme.textPrimary
        )

        DateTimeButton(text = dateText, onClick = onDateClick)

        // The spacer sits inside the animated block, so the gap before the time button collapses
        // together with it when the event is all-day.
        AnimatedVisibility(visible = !isAllDay) {
            Row(verticalAlignment = Alignment.Top) {
                Spacer(Modifier.width(VallelixTheme.spacing.spacingSm))
                DateTimeButton(text = timeText, onClick = onTimeClick)
            }
        }
    }
}

/**
 * Draws the all-day toggle row. The switch only reflects `isAllDay` and reports taps; it does not
 * store the choice itself.
 */
@Composable
private fun SwitchSection(
    isAllDay: Boolean,
    onCheckedChange: (isAllDay: Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_calendar),
            tint = VallelixTheme.colorScheme.fgSecondary,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )

        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.EVENT_COMPOSE_ALLDAY),
            style = VallelixTheme.typography.textSmMedium,
            color = VallelixTheme.colorScheme.textPrimary
        )

        // Remembered so the switch receives the same interaction source instance on every
        // recomposition.
        val interactionSource = remember { NoRippleInteractionSource() }
        Switch(
            checked = isAllDay,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = VallelixTheme.colorScheme.buttonPrimaryFg,
                checkedTrackColor = VallelixTheme.colorScheme.buttonPrimaryBg,
                checkedBorderColor = Color.Transparent,
                uncheckedThumbColor = VallelixTheme.colorScheme.fgWhite,
                uncheckedTrackColor = VallelixTheme.colorScheme.bgTertiaryAlt,
                uncheckedBorderColor = Color.Transparent
            ),
            interactionSource = interactionSource
        )
    }
}

/**
 * The preview uses all-day mode with both dates set to now, so each row shows only its date
 * button.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        EventScheduleInput(
            startDate = LocalDateTime.now(),
            endDate = LocalDateTime.now(),
            isAllDayEvent = true,
            onAllDayEventChange = {},
            onSelectStartDate = { _ -> },
            onSelectEndDate = { _ -> }
        )
    }
}
