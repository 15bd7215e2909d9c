package com.vallelix.feature.poll.retractvote

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.vallelix.composable.dialog.BasicAlertDialog
import nl.vallelix.g4sforyou.R

/**
 * Asks the user to confirm taking back the vote on the poll [message] (its EID); [onConfirm] gets
 * that EID back.
 */
@Composable
fun RetractVoteConfirmationDialog(
    message: String,
    onDismiss: () -> Unit,
    onConfirm: (pollEid: String) -> Unit,
) {
    BasicAlertDialog(
        title = stringResource(R.string.MESSAGE_OPTION_RETRACT_TITLE),
        body = stringResource(R.string.MESSAGE_OPTION_RETRACT_BODY),
        confirmButtonText = stringResource(R.string.MESSAGE_OPTION_RETRACT_BUTTON),
        cancelButtonText = stringResource(R.string.ACTION_CANCEL),
        onCancel = onDismiss,
        onConfirm = { onConfirm(message) },
    )
}
