/*
 * Asks the user to confirm removing formatting, with confirm and cancel actions that forward to
 * loseFormattingClicked and onDismiss.
 */
package com.vallelix.feature.news.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties

import com.vallelix.composable.dialog.BasicAlertDialog

import nl.vallelix.g4sforyou.R

@Composable
fun LossFormattingDialog(
    loseFormattingClicked: () -> Unit,
    onDismiss: () -> Unit
) {
    // Back presses and outside taps are turned off as dismissals, so neither gesture closes the
    // dialog. The caller is told of a cancel only through the cancel button's onDismiss.
    BasicAlertDialog(
        title = stringResource(id = R.string.COMPOSE_REMOVE_FORMATING_TITLE),
        body = stringResource(id = R.string.COMPOSE_REMOVE_FORMATING_MESSAGE),
        confirmButtonText = stringResource(id = R.string.COMPOSE_REMOVE_FORMATING_CONFIRM),
        cancelButtonText = stringResource(id = R.string.COMPOSE_REMOVE_FORMATING_CANCEL),
        onConfirm = { loseFormattingClicked() },
        onCancel = { onDismiss() },
        properties =
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
    )
}
