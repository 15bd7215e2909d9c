/*
 * Shows an alert built from the duplicate title and news description strings, with an OK button in
 * the primary text colour whose action is the caller's onConfirm. The preview passes a no-op.
 */
package com.vallelix.feature.news.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.vallelix.composable.dialog.BasicAlertDialog
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

@Composable
fun DuplicationInProgressDialog(onConfirm: () -> Unit) {
    // No cancel text or cancel handler is passed, so only a confirm action is set up here.
    BasicAlertDialog(
        title = stringResource(R.string.DUPLICATE_TITLE),
        body = stringResource(R.string.DUPLICATE_DESCRIPTION_NEWS),
        confirmButtonText = stringResource(R.string.ALERTVIEW_BUTTON_OK),
        onConfirm = onConfirm,
        confirmButtonColor = VallelixTheme.colorScheme.textPrimary
    )
}

@ThemePreview
@Composable
fun DuplicationInProgressDialogPreview() {
    VallelixTheme {
        DuplicationInProgressDialog(onConfirm = {})
    }
}
