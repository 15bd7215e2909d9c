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
    BasicAlertDialog(
        title = stringResource(id = R.string.COMPOSE_REMOVE_FORMATING_TITLE),
        message = stringResource(id = R.string.COMPOSE_REMOVE_FORMATING_MESSAGE),
        confirm = stringResource(id = R.string.COMPOSE_REMOVE_FORMATING_CONFIRM),
        cancel = stringResource(id = R.string.COMPOSE_REMOVE_FORMATING_CANCEL),
        onConfirmClick = { loseFormattingClicked() },
        onDismissClick = { onDismiss() },
        dialogProperties =
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
    )
}
