/*
 * Shows an "unsaved changes" confirmation by handing localized strings and theme colours to
 * BasicAlertDialog. The caller decides both outcomes through onConfirm and onCancel.
 */
package com.vallelix.composable.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.vallelix.ui.compose.theme.VallelixTheme

import nl.vallelix.g4sforyou.R

@Composable
fun UnsavedChangesDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // The cancel button reads "stay" and the confirm button "leave", so onConfirm is the leave
    // path.
    BasicAlertDialog(
        title = stringResource(id = R.string.UNSAVED_CHANGES),
        body = stringResource(id = R.string.CONFIRM_UNSAVED_CHANGES_DESCRIPTION),
        cancelButtonText = stringResource(id = R.string.STAY),
        confirmButtonText = stringResource(id = R.string.ACTION_LEAVE),
        confirmButtonColor = VallelixTheme.colorScheme.textPrimary,
        onCancel = onCancel,
        onConfirm = onConfirm
    )
}
