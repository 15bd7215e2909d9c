/*
 * Shows a modal bottom sheet where the user picks reminder times for one event and confirms them.
 * The sheet gets its view model from Hilt, starts it with the event id, and renders the header, a
 * description and a checkbox list from the observed UI state. Tapping a row asks the view model to
 * flip that reminder, and the done button asks it to store the reminders for the event. Once the
 * state reports success, the caller's onRemindersSaved callback runs.
 */
package com.vallelix.feature.event.reminder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Done
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.settings.eventreminders.EventReminderUiModel
import com.vallelix.feature.settings.eventreminders.eventreminder.EventReminderSettingsViewModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compose.NoRippleInteractionSource
import nl.vallelix.g4sforyou.R

@Composable
fun EventRemindersBottomSheet(
    event: EventTileUiModel,
    state: SheetState = rememberModalBottomSheetState(),
    onDismissRequest: () -> Unit = {},
    onCancel: () -> Unit = {},
    onRemindersSaved: () -> Unit = {}
) {
    val viewModel: EventReminderSettingsViewModel = hiltViewModel()
    val uiState by viewModel.observeUiState()

    // Keyed on Unit, so init runs once when the sheet enters composition; a later change of event
    // does not rerun it.
    LaunchedEffect(Unit) {
        viewModel.init(event.eid)
    }
    // The status bar padding keeps the sheet's top edge below the status bar, while the
    // safeDrawing content insets keep its content clear of system bars and cutouts.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars),
        sheetState = state,
        shape = RoundedCornerShape(
            topStart = VallelixTheme.radius.radius2Xl,
            topEnd = VallelixTheme.radius.radius2Xl
        ),
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
        contentWindowInsets = { WindowInsets.safeDrawing }
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Back only reports cancellation to the caller; nothing is stored. Remembering the
            // save lambda on viewModel and event keeps the same instance across recompositions
            // until either key changes.
            EventReminderHeader(onBack = onCancel, onSave = remember(viewModel, event) {
                {
                    viewModel.setEventReminder(event.eid)
                }
            })
            Spacer(Modifier.height(VallelixTheme.spacing.spacingXxs))

            Text(
                stringResource(id = R.string.EVENT_REMINDER_DIALOG_DESCRIPTION),
                textAlign = TextAlign.Center,
                color = VallelixTheme.colorScheme.textTertiary,
                style = VallelixTheme.typography.textXsRegular,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = VallelixTheme.spacing.spacing6Xl
                    )
            )
            Spacer(Modifier.height(VallelixTheme.spacing.spacingMd))
            // The list receives the rest of the column's height through the ColumnScope weight
            // applied inside RemindersLazyColumn.
            RemindersLazyColumn(
                list = uiState.reminders,
                onSelectReminder = remember(viewModel, event) {
                    { it: EventReminderUiModel -> viewModel.selectEventReminder(event.eid, !it.checked,it.minutesBefore) }
                }
            )
        }
    }

    // Reruns whenever uiState.success changes and calls onRemindersSaved only when the lookup on
    // it yields a non-null value.
    LaunchedEffect(uiState.success) {
        if (uiState.success.get(uiState) != null) {
            onRemindersSaved()
        }
    }
}

@Composable
private fun EventReminderHeader(
    onBack: () -> Unit,
    onSave:()->Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        NavigationBackButton(onClick = onBack)
        // The weight lets the title take all space between the back and done buttons, so centered
        // text sits between them.
        Text(
            text = stringResource(id = R.string.EVENT_REMINDER_DIALOG_TITLE),
            color = VallelixTheme.colorScheme.textPrimary,
            textAlign = TextAlign.Center,
            style = VallelixTheme.typography.textSmSemibold,
            modifier = Modifier.weight(1f)
        )

        IconButton(
            onClick =onSave,
            content = {
                Icon(
                    Icons.Outlined.Done,
                    contentDescription = null,
                )
            },
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = VallelixTheme.colorScheme.fgBrandPrimary
            )
        )
    }
}

@Composable
private fun EventReminderItem(model: EventReminderUiModel, onClick: () -> Unit) {
    // The whole row is clickable without a ripple, so tapping the label acts the same as tapping
    // the checkbox.
    Row(
        Modifier
            .fillMaxWidth()
            .clickableNoRipple(onClick)
            .padding(
                start = VallelixTheme.spacing.spacingXl,
                top = VallelixTheme.spacing.spacingMd,
                end = VallelixTheme.spacing.spacingMd,
                bottom = VallelixTheme.spacing.spacingMd
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd)
    ) {
        Text(
            text = model.text,
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textSmMedium,
            modifier = Modifier.weight(1f)
        )
        Checkbox(
            checked = model.checked,
            onCheckedChange = { onClick() },
            colors = CheckboxDefaults.colors(
                checkedColor = VallelixTheme.colorScheme.buttonPrimaryBg,
                uncheckedColor = VallelixTheme.colorScheme.borderPrimary,
                checkmarkColor = VallelixTheme.colorScheme.buttonPrimaryFg
            ),
            interactionSource = remember {
                // Remembered so the checkbox keeps one interaction source across recompositions.
                NoRippleInteractionSource()
            }
        )
    }
}

/**
 * Declared on ColumnScope so it can use weight, which fills the height left in the parent column
 * and lets the list scroll there.
 */
@Composable
private fun ColumnScope.RemindersLazyColumn(
    list: List<EventReminderUiModel>,
    onSelectReminder: (EventReminderUiModel) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
    ) {
        // Each reminder's text is its item key, so texts must be unique in the list, because
        // LazyColumn throws on duplicate keys.
        items(list, key = { it.text }) {
            EventReminderItem(
                model = it,
                onClick = remember(onSelectReminder ,it) {
                    {
                        onSelectReminder(it)
                    }
                }
            )
        }
    }
}

/**
 * Previews only the header, since the full sheet needs a Hilt view model.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        EventReminderHeader(
            onBack = {},
            onSave = {}
        )
    }
}
