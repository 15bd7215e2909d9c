/*
 * Shows a modal bottom sheet that asks the user to confirm a message option, with an optional end
 * date and time. The top composable holds all the state. The scheduled flag and the end date are
 * seeded from the confirmation's date, and two flags open a date dialog that leads into a time
 * dialog. SetDateTimeSection and DateAndTimeSection hold no state of their own: they draw the
 * switch and the date and time buttons from the values passed down, and they report taps back
 * through callbacks. Confirming hands onConfirm the chosen LocalDateTime, or null when the switch
 * is off.
 */
package com.vallelix.feature.options

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import com.vallelix.composable.button.ButtonSize
import com.vallelix.composable.button.primary.PrimaryButton
import com.vallelix.composable.button.secondary.SecondaryButton
import com.vallelix.composable.composer.ComposerCardItem
import com.vallelix.composable.composer.DateTimeButton
import com.vallelix.composable.datepicker.DatePickerDialog
import com.vallelix.composable.timepicker.TimePickerDialog
import com.vallelix.extensions.isToday
import com.vallelix.feature.options.message.Confirmation
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.DateUtil
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compose.NoRippleInteractionSource
import com.vallelix.util.compose.addHighlightTextStyle
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZonedDateTime
import nl.vallelix.g4sforyou.R

/**
 * onDismiss is wired to the sheet's own dismiss request, such as a swipe down or a tap outside,
 * while onCancel fires only from the cancel button, so a caller that needs both paths handled must
 * supply both.
 */
@Composable
fun MessageOptionConfirmationWithDateBottomSheet(
    confirmation: Confirmation,
    state: SheetState = rememberModalBottomSheetState(),
    onDismiss: () -> Unit = {},
    onCancel: () -> Unit = {},
    onConfirm: (LocalDateTime?) -> Unit = {}
) {
    val time: ZonedDateTime? = confirmation.date
    // Keyed on the confirmation's date, so a new date resets the switch. It starts on only when a
    // date is present.
    val isScheduled: MutableState<Boolean> = remember(time) { mutableStateOf(confirmation.date != null) }
    // When there is no date, the picker starts from the current local time. toLocalDateTime drops
    // the zone and keeps the wall-clock fields of the given ZonedDateTime.
    val endDate: MutableState<LocalDateTime> = remember(time) {
        mutableStateOf(confirmation.date?.toLocalDateTime() ?: LocalDateTime.now())
    }
    // The dialog flags are not keyed, so they keep their values when the confirmation date
    // changes.
    val showDatePicker: MutableState<Boolean> = remember { mutableStateOf(false) }
    val showTimePicker: MutableState<Boolean> = remember { mutableStateOf(false) }

    val boldSpanStyle = VallelixTheme.typography.textXsBold.toSpanStyle()
    val text = confirmation.text
    // Remembered with confirmation.text as the only key, so the annotated body is rebuilt only
    // when that text object changes.
    val bodyText: MutableState<AnnotatedString> = remember(text) {
        buildBodyText(confirmation, boldSpanStyle)
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        shape = RoundedCornerShape(
            topStart = VallelixTheme.radius.radius2Xl,
            topEnd = VallelixTheme.radius.radius2Xl
        ),
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt
    ) {
        Column(
            modifier = Modifier.padding(
                start = VallelixTheme.spacing.spacing3Xl,
                end = VallelixTheme.spacing.spacing3Xl,
                bottom = VallelixTheme.spacing.spacing3Xl
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = confirmation.text.title,
                modifier = Modifier.fillMaxWidth(),
                color = VallelixTheme.colorScheme.textPrimary,
                textAlign = TextAlign.Center,
                style = VallelixTheme.typography.textXlBold
            )

            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))

            Text(
                text = bodyText.value,
                modifier = Modifier.fillMaxWidth(),
                color = VallelixTheme.colorScheme.textTertiary,
                textAlign = TextAlign.Center,
                style = VallelixTheme.typography.textXsRegular,
            )

            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacing2Xl))

            SetDateTimeSection(
                isScheduled = isScheduled.value,
                endDate = endDate.value,
                onScheduledCheckChange = { isScheduled.value = it },
                onDateClick = { showDatePicker.value = true },
                onTimeClick = { showTimePicker.value = true }
            )

            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacing3Xl))

            Row(
                horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg),
                verticalAlignment = Alignment.Top
            ) {
                SecondaryButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.ACTION_CANCEL),
                    size = ButtonSize.SM,
                    onClick = { onCancel() }
                )

                // The confirm button reads the switch at click time. endDate is kept while the
                // switch is off, so turning the switch back on restores the last picked value.
                PrimaryButton(
                    modifier = Modifier.weight(1f),
                    text = confirmation.text.confirmationButtonText,
                    size = ButtonSize.SM,
                    onClick = {
                        val date = if (isScheduled.value) {
                            endDate.value
                        } else {
                            null
                        }
                        onConfirm(date)
                    }
                )
            }
        }
    }

    // Picking a date does not confirm on its own. The date callback closes this dialog and opens
    // the time dialog, so the user always passes through both when changing the date.
    if (showDatePicker.value) {
        DatePickerDialog(
            endDate.value.toLocalDate(),
            { showDatePicker.value = false },
            {
                // Only the date part is replaced. For example, an end date at 14:30 on one day
                // becomes the newly picked day, still at 14:30.
                endDate.value = LocalDateTime.of(it, endDate.value.toLocalTime())
                showDatePicker.value = false
                // The date flag is cleared before the time flag is set, so at most one picker is
                // shown after the recomposition.
                showTimePicker.value = true
            }
        )
    }

    // The time dialog can also be opened directly from the time button, without going through the
    // date dialog.
    if (showTimePicker.value) {
        TimePickerDialog(
            endDate.value.toLocalTime(),
            { showTimePicker.value = false },
            {
                // The date is kept and only the time is swapped. For example, picking 09:15 on an
                // end date at 14:30 gives the same day at 09:15.
                endDate.value = LocalDateTime.of(endDate.value.toLocalDate(), it)
                showTimePicker.value = false
            }
        )
    }
}

/**
 * Returns the text already wrapped in a MutableState so the caller's remember can hold it
 * directly. The body's existing annotations are copied first, then addHighlightTextStyle is
 * applied to the builder with the given span style.
 */
private fun buildBodyText(
    confirmation: Confirmation,
    highlightSpanStyle: SpanStyle
): MutableState<AnnotatedString> {
    return mutableStateOf(
        buildAnnotatedString {
            append(confirmation.text.bodyTextAnnotatedString)
            addHighlightTextStyle(this, highlightSpanStyle)
        }
    )
}

@Composable
private fun SetDateTimeSection(
    isScheduled: Boolean,
    endDate: LocalDateTime,
    onScheduledCheckChange: (Boolean) -> Unit,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit
) {
    ComposerCardItem(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Remembered so the Switch gets the same interaction source instance on every
        // recomposition.
        val interactionSource = remember { NoRippleInteractionSource() }
        // Borders are transparent in both states, so only the thumb and track colours show whether
        // the switch is on.
        val switchColors = SwitchDefaults.colors(
            checkedThumbColor = VallelixTheme.colorScheme.buttonPrimaryFg,
            checkedTrackColor = VallelixTheme.colorScheme.buttonPrimaryBg,
            checkedBorderColor = Color.Transparent,
            uncheckedThumbColor = VallelixTheme.colorScheme.fgWhite,
            uncheckedTrackColor = VallelixTheme.colorScheme.bgTertiaryAlt,
            uncheckedBorderColor = Color.Transparent
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.MESSAGE_PIN_SWITCH_UNTIL),
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textSmMedium
            )
            Switch(
                interactionSource = interactionSource,
                colors = switchColors,
                checked = isScheduled,
                onCheckedChange = { onScheduledCheckChange(it) }
            )
        }
        // Hiding the row only affects what is shown. The end date above is still held, and the
        // confirm button is what decides whether it is sent.
        AnimatedVisibility(
            modifier = Modifier.align(Alignment.End),
            visible = isScheduled
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))
                DateAndTimeSection(
                    modifier = Modifier.padding(horizontal = VallelixTheme.spacing.spacingLg),
                    time = endDate,
                    onDateClick = onDateClick,
                    onTimeClick = onTimeClick
                )
                Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))
            }
        }
    }
}

@Composable
private fun DateAndTimeSection(
    modifier: Modifier,
    time: LocalDateTime,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit
) {
    val context = LocalContext.current
    // The formatted date is cached per end date value and recomputed only when time changes.
    val date = remember(time) { mutableStateOf(DateUtil.formatDateLong(context, time)) }
    // Resolved outside the remember block, because stringResource is composable and cannot be
    // called inside it.
    val now = stringResource(id = R.string.NOW)
    // A time today that is not in the future is shown as "now"
    val timeText = remember(time) {
        mutableStateOf(
            if (time.toLocalTime() > LocalTime.now() || !time.isToday()) {
                DateUtil.formatTime(context, time)
            } else {
                now
            }
        )
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingSm),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.MESSAGE_PIN_DATE_UNTIL),
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textSmMedium
        )
        // The date button and the time button only report taps. Opening the dialogs and changing
        // endDate both happen in the top composable.
        DateTimeButton(date.value, onDateClick)
        DateTimeButton(timeText.value, onTimeClick)
    }
}

/**
 * The preview uses a default Confirmation with no date, so the switch starts off and the date row
 * stays hidden.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        MessageOptionConfirmationWithDateBottomSheet(
            confirmation = Confirmation(text = Confirmation.Text())
        )
    }
}
