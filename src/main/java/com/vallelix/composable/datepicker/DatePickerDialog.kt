/*
 * Shows a Material 3 date picker dialog that starts on a given date and reports the confirmed
 * choice as a LocalDate. The date goes into the picker state as UTC epoch milliseconds and is
 * converted back when OK is tapped, while a dismiss request only calls onDismiss.
 */
package com.vallelix.composable.datepicker

import androidx.compose.material3.DatePicker
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.vallelix.ui.compose.theme.VallelixTheme
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import nl.vallelix.g4sforyou.R

@Composable
fun DatePickerDialog(defaultDate: LocalDate, onDismiss: () -> Unit, onSelectDate: (LocalDate) -> Unit) {
    val initialSelectedDateMillis = defaultDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
    // Remembered so every recomposition passes the same instance to the picker state.
    val selectableDates = remember {
        PresentOrFutureSelectableDates()
    }
    val state =
        rememberDatePickerState(initialSelectedDateMillis = initialSelectedDateMillis, selectableDates = selectableDates)
    androidx.compose.material3.DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = remember(state, onSelectDate) {
                    {
                        // With no date selected, tapping OK does nothing, and this handler never
                        // closes the dialog itself, which leaves that to the callbacks.
                        state.selectedDateMillis?.let { epochMillis ->
                            val dateTime = Instant.ofEpochMilli(epochMillis).atZone(ZoneOffset.UTC).toLocalDate()
                            onSelectDate(dateTime)
                        }
                    }
                },
                content = { Text(stringResource(R.string.ALERTVIEW_BUTTON_OK), style = VallelixTheme.typography.textSmMedium, color = VallelixTheme.colorScheme.textPrimary) }
            )
        },
        content = {
            DatePicker(state = state)
        }
    )
}
