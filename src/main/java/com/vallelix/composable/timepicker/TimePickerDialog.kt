/*
 * Shows a dialog holding a Material 3 time picker that starts at the hour and minute of
 * defaultTime. Pressing the confirm button builds a LocalTime from the picker's current hour and
 * minute and passes it to onSelectTime. Dismissing the dialog any other way calls onDismiss.
 */
package com.vallelix.composable.timepicker

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.vallelix.ui.compose.theme.VallelixTheme

import java.time.LocalTime

import nl.vallelix.g4sforyou.R

@Composable
fun TimePickerDialog(defaultTime: LocalTime, onDismiss: () -> Unit, onSelectTime: (LocalTime) -> Unit) {
    // is24Hour = false only picks the 12-hour dial; the state's hour is still 0 to 23, so 14:30 in
    // gives 14:30 out. Seconds of defaultTime are dropped, so 09:15:40 comes back as 09:15.
    val timePickerState = rememberTimePickerState(
        defaultTime.hour,
        defaultTime.minute,
        is24Hour = false
    )

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onSelectTime(LocalTime.of(timePickerState.hour, timePickerState.minute)) }) {
                Text(
                    stringResource(R.string.ALERTVIEW_BUTTON_OK),
                    color = VallelixTheme.colorScheme.textPrimary,
                    style = VallelixTheme.typography.textSmMedium
                )
            }
        },
        text = {
            TimePicker(state = timePickerState)
        }
    )
}
