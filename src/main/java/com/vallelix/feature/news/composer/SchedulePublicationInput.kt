/*
 * Shows a card with a switch that turns scheduled publication on or off and, while it is on, date
 * and time buttons that open picker dialogs. The caller owns the schedule flag and the publish
 * date and gets each change through the callbacks; only whether a dialog is showing is kept here.
 * Picking a date saves it together with the current time and then opens the time picker, so a new
 * date leads straight into choosing a time. A time already past today is labelled "now".
 */
package com.vallelix.feature.news.composer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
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
import com.vallelix.extensions.isToday
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.DateUtil
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compose.NoRippleInteractionSource
import java.time.LocalDateTime
import java.time.LocalTime
import nl.vallelix.g4sforyou.R

@Composable
fun SchedulePublicationInput(
    isScheduled: Boolean,
    publishDate: LocalDateTime,
    onCheckedChanged: (Boolean) -> Unit,
    onSelectPublishDate: (LocalDateTime) -> Unit,
) {
    // These flags are kept with remember, so they last through recomposition but reset when the
    // composable leaves the composition.
    var showDatePicker by remember { mutableStateOf(false) }
    var showTimePicker by remember { mutableStateOf(false) }

    ComposerCardItem(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = VallelixTheme.spacing.lg)
            .animateContentSize(),
    ) {
        SwitchSection(isScheduled, onCheckedChanged)

        // The date and time row shows only while scheduling is on, and animateContentSize on the
        // card smooths the change in height.
        AnimatedVisibility(
            visible = isScheduled,
            modifier = Modifier.align(Alignment.End),
        ) {
            DateAndTimeSection(
                modifier = Modifier.padding(end = VallelixTheme.spacing.lg, bottom = VallelixTheme.spacing.sm),
                time = publishDate,
                onDateClick = { showDatePicker = true },
                onTimeClick = { showTimePicker = true },
            )
        }
    }

    // The date dialog starts at the current publish date, and the time dialog below starts at its
    // time.
    if (showDatePicker) {
        val date = publishDate.toLocalDate()
        DatePickerDialog(
            defaultDate = date,
            onDismiss = { showDatePicker = false },
            onSelectDate = {
                onSelectPublishDate(LocalDateTime.of(it, publishDate.toLocalTime()))
                showDatePicker = false
                showTimePicker = true
            },
        )
    }

    if (showTimePicker) {
        val time = publishDate.toLocalTime()
        TimePickerDialog(
            defaultTime = time,
            onDismiss = { showTimePicker = false },
            onSelectTime = {
                onSelectPublishDate(LocalDateTime.of(publishDate.toLocalDate(), it))
                showTimePicker = false
            },
        )
    }
}

@Composable
private fun DateAndTimeSection(
    modifier: Modifier,
    time: LocalDateTime,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on time, so the date label is formatted again only when the selected moment changes.
    val dateLabel by remember(time) {
        mutableStateOf(DateUtil.formatDateLong(context, time))
    }
    val nowLabel = stringResource(R.string.NOW)
    // A time that is today and not later than the current time is shown as "now"
    val timeLabel by remember(time) {
        val selectedTime = time.toLocalTime()
        // The clock is read only when time changes, so the label does not switch to "now" as the
        // clock passes the chosen time. At 10:15 today, a selected 09:00 shows "now" and 11:00
        // shows the formatted time. A time on any other day is always formatted.
        val currentTime = LocalTime.now()
        mutableStateOf(
            if (selectedTime > currentTime || !time.isToday()) DateUtil.formatTime(context, time) else nowLabel
        )
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.sm),
    ) {
        DateTimeButton(text = dateLabel, onClick = onDateClick)
        DateTimeButton(text = timeLabel, onClick = onTimeClick)
    }
}

@Composable
private fun SwitchSection(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = VallelixTheme.spacing.lg),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null content description, so screen readers skip it and the label beside
        // it carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_clock),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = VallelixTheme.colorScheme.fgSecondary,
        )
        Text(
            text = stringResource(R.string.SCHEDULE_PUBLICATION),
            style = VallelixTheme.typography.textSmMedium,
            color = VallelixTheme.colorScheme.textPrimary,
            modifier = Modifier.weight(1f),
        )
        // Both states have a transparent border. The no-ripple interaction source is kept with
        // remember, so one instance lasts through recomposition.
        Switch(
            colors = SwitchDefaults.colors(
                checkedThumbColor = VallelixTheme.colorScheme.buttonPrimaryFg,
                checkedTrackColor = VallelixTheme.colorScheme.buttonPrimaryBg,
                checkedBorderColor = Color.Transparent,
                uncheckedThumbColor = VallelixTheme.colorScheme.fgWhite,
                uncheckedTrackColor = VallelixTheme.colorScheme.bgTertiaryAlt,
                uncheckedBorderColor = Color.Transparent,
            ),
            checked = checked,
            onCheckedChange = { onCheckedChange(it) },
            interactionSource = remember { NoRippleInteractionSource() },
        )
    }
}

@Composable
@ThemePreview
private fun Preview() {
    VallelixTheme {
        SchedulePublicationInput(
            isScheduled = true,
            publishDate = LocalDateTime.now(),
            onCheckedChanged = { },
            onSelectPublishDate = {},
        )
    }
}
