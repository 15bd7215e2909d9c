/*
 * Shows a dropdown of options for one message and turns the user's choice into an ActionData
 * handed to the caller. On first composition a Hilt view model is asked to load options for the
 * message's eid, with the translate and remove-translation option ordinals added. Tapping a row
 * calls onOptionSelected. The view model then exposes applyAction, showConfirmation or
 * showConfirmationWithDate, and each is watched by its own LaunchedEffect. Direct actions are
 * forwarded and logged at once, while confirmations open a dialog or a dated bottom sheet that
 * forwards the action only on confirm.
 */
package com.vallelix.feature.options

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.feature.options.message.Confirmation
import com.vallelix.feature.options.message.MessageOption
import com.vallelix.feature.options.message.MessageOptionsFragment.ActionsListener.ActionData
import com.vallelix.feature.options.message.MessageOptionsViewModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Message
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.kvi.Event
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import kotlinx.coroutines.launch

@Composable
fun MessageOptionsDropdownMenu(
    model: Message,
    onDismiss: () -> Unit = {},
    onApplyAction: (ActionData) -> Unit = {},
) {
    val analyticsWrapper = LocalAnalyticsWrapper.current
    // Width of the window container converted to dp, used so the menu is at least 70% as wide; for
    // example 1080 px at density 3 is 360 dp, giving a minimum of 252 dp.
    val screenWidthDp = with(LocalDensity.current) {
        LocalWindowInfo.current.containerSize.width.toDp()
    }
    val viewModel: MessageOptionsViewModel = hiltViewModel()
    val uiState by viewModel.observeUiState()

    // Starts true so the menu appears as soon as options arrive; nothing here sets it back to
    // true, so once dismissed or acted on it stays hidden.
    var showMenu by remember { mutableStateOf(true) }
    var showConfirmation by remember { mutableStateOf<Confirmation?>(null) }
    var showConfirmationWithDate by remember { mutableStateOf<Confirmation?>(null) }

    // Keyed on Unit, so loading runs once while this composable stays in composition; options are
    // passed as enum ordinals, so they depend on OptionType's declaration order.
    LaunchedEffect(Unit) {
        viewModel.loadData(
            messageEid = model.eid,
            additionalMenuOptions = intArrayOf(
                OptionType.TRANSLATE.ordinal,
                OptionType.REMOVE_TRANSLATION.ordinal
            )
        )
    }

    // Nothing is shown until the loaded options are non-empty, and inside this branch expanded is
    // always true.
    if (uiState.options.isNotEmpty() && showMenu) {
        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = {
                onDismiss()
                showMenu = false
            },
            containerColor = VallelixTheme.colorScheme.bgPrimary,
            modifier = Modifier.defaultMinSize(minWidth = screenWidthDp * 0.7f),
        ) {
            uiState.options.forEach { item ->
                MessageOptionItem(item) { viewModel.onOptionSelected(item) }
            }
        }
    }

    // Re-runs whenever applyAction changes; a non-null result is forwarded, logged to analytics,
    // and the menu is hidden, which happens only on this path.
    LaunchedEffect(uiState.applyAction) {
        uiState.applyAction.get(uiState)?.let {
            onApplyAction(
                ActionData(
                    optionType = it.optionType,
                    messageEid = it.messageEid,
                    attachmentId = it.messageType.type,
                    authorEid = it.authorEid
                )
            )
            analyticsWrapper.sendAnalyticsForMessageOption(it)
            showMenu = false
        }
    }

    // Copied into local state so the dialog can be closed by setting it to null without going back
    // to the view model.
    LaunchedEffect(uiState.showConfirmation) {
        uiState.showConfirmation.get(uiState)?.let { showConfirmation = it }
    }
    LaunchedEffect(uiState.showConfirmationWithDate) {
        uiState.showConfirmationWithDate.get(uiState)?.let { showConfirmationWithDate = it }
    }

    // Confirming clears the dialog before forwarding the action; this path sends no analytics
    // event.
    showConfirmation?.let { confirmation ->
        MessageOptionConfirmationDialog(
            confirmation = confirmation,
            onDismiss = { showConfirmation = null },
            onConfirm = {
                showConfirmation = null
                onApplyAction(
                    ActionData(
                        optionType = confirmation.option.optionType,
                        messageEid = confirmation.option.messageEid,
                        attachmentId = confirmation.option.messageType.type,
                        authorEid = confirmation.option.authorEid
                    )
                )
            },
        )
    }
    // The coroutine scope and sheet state are remembered inside this branch, so they exist only
    // while a dated confirmation is pending.
    showConfirmationWithDate?.let { confirmation ->
        val scope = rememberCoroutineScope()
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )

        MessageOptionConfirmationWithDateBottomSheet(
            confirmation = confirmation,
            state = sheetState,
            onDismiss = { showConfirmationWithDate = null },
            onCancel = {
                scope.launch {
                    // The sheet is hidden before the state is cleared so its closing animation
                    // runs; clearing first would remove the sheet from composition mid-animation.
                    sheetState.hide()
                    showConfirmationWithDate = null
                }
            },
            onConfirm = { selectedDateTime ->
                onApplyAction(
                    ActionData(
                        optionType = confirmation.option.optionType,
                        messageEid = confirmation.option.messageEid,
                        attachmentId = confirmation.option.messageType.type,
                        authorEid = confirmation.option.authorEid,
                        selectedDateTime = selectedDateTime
                    )
                )
                scope.launch {
                    // The action carrying the chosen date is forwarded immediately, before the
                    // sheet finishes hiding.
                    sheetState.hide()
                    showConfirmationWithDate = null
                }
            }
        )
    }
}

/**
 * Terminal options get error colors for both text and icon; the secondary line is drawn in the
 * brand color only when textSecondary is non-null.
 */
@Composable
private fun MessageOptionItem(
    item: MessageOption,
    onClick: (MessageOption) -> Unit = {}
) {
    DropdownMenuItem(
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.text,
                    color = if (item.isTerminalOption)
                        VallelixTheme.colorScheme.textErrorPrimary
                    else
                        VallelixTheme.colorScheme.textPrimary,
                    style = VallelixTheme.typography.textMdRegular,
                )
                item.textSecondary?.let {
                    Text(
                        text = it,
                        color = VallelixTheme.colorScheme.textBrandPrimary,
                        style = VallelixTheme.typography.textXsMedium,
                    )
                }
            }
        },
        onClick = { onClick(item) },
        leadingIcon = {
            Icon(
                painter = painterResource(item.iconResId),
                contentDescription = item.text,
                modifier = Modifier.size(16.dp),
                tint = if (item.isTerminalOption)
                    VallelixTheme.colorScheme.utilityError500
                else
                    VallelixTheme.colorScheme.fgTertiary
            )
        },
    )
}

/**
 * Logs one event naming the selected option's tracking property and the message's content type,
 * sent only for actions applied without confirmation.
 */
private fun AnalyticsWrapper.sendAnalyticsForMessageOption(messageOption: MessageOption) {
    logEvent(
        Event.SimpleEvent(
            name = "More menu item opened",
            params = mapOf(
                "Menu option" to messageOption.optionType.toTrackingProperty(),
                "Content type" to messageOption.messageType.type
            )
        )
    )
}
