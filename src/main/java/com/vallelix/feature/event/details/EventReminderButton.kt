/*
 * Draws a small round alarm-clock button for an event and, when tapped while reminders are
 * enabled, opens a modal reminders bottom sheet for that event. A remembered flag decides whether
 * the sheet is composed at all. The dismiss, cancel and save callbacks each clear that flag.
 * Cancel and save first animate the sheet closed in a coroutine, and the caller's onRemindersSaved
 * runs only after a save.
 */
package com.vallelix.feature.event.details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallelix.feature.event.reminder.EventRemindersBottomSheet
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.EventTileUiModel
import kotlinx.coroutines.launch
import nl.vallelix.g4sforyou.R

@Composable
fun EventReminderButton(
    modifier: Modifier = Modifier,
    event: EventTileUiModel,
    remindersEnabled: Boolean = true,
    onRemindersSaved: () -> Unit = {}
) {
    // Scope used to call the suspending hide() from the sheet's plain callbacks.
    val scope = rememberCoroutineScope()
    // While false, the sheet is not in the composition at all.
    var showBottomSheet by remember { mutableStateOf(false) }
    Box(
        modifier =
        modifier
            .size(32.dp)
            .clip(CircleShape)
            .border(
                width = 1.dp,
                color = VallelixTheme.colorScheme.borderPrimary,
                shape = CircleShape
            )
            .background(VallelixTheme.colorScheme.buttonSecondaryBg)
            .clickable {
                // When reminders are disabled, the button still draws and takes taps but opens
                // nothing.
                if (remindersEnabled) {
                    showBottomSheet = true
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_alarm_clock),
            contentDescription = "Event reminder",
            modifier = Modifier.size(16.dp),
            tint = VallelixTheme.colorScheme.fgTertiary
        )
    }

    if (showBottomSheet) {
        // Created inside the branch, so each opening starts from fresh state, fully expanded.
        val sheetState =
            rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            )
        // A dismiss request only clears the flag, without calling hide() first.
        EventRemindersBottomSheet(
            event,
            state = sheetState,
            onDismissRequest = {
                showBottomSheet = false
            },
            onCancel = {
                scope.launch {
                    sheetState.hide()
                    // Cleared only after hide() returns, so the sheet can animate out before it is
                    // removed.
                    showBottomSheet = false
                }
            },
            onRemindersSaved = {
                scope.launch {
                    sheetState.hide()
                    showBottomSheet = false
                    // The caller is notified only once the sheet has closed.
                    onRemindersSaved()
                }
            }
        )
    }
}
