/*
 * Asks the user to confirm an image resize. The message is built from the number of invalid images
 * and the total number of selected URIs. Either button reports the confirmation's full URI list
 * back to the caller, which then decides what to do with it.
 */
package com.vallelix.composable.composer.attachments.image

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.vallelix.composable.dialog.BasicAlertDialog
import com.vallelix.feature.uploads.ShowResizeImageConfirmation
import com.vallelix.ui.compose.theme.VallelixTheme

import nl.vallelix.g4sforyou.R

@Composable
fun ImageResizeDialog(
    imageResizeConfirmation: ShowResizeImageConfirmation,
    onConfirm: (List<Uri>) -> Unit,
    onCancel: (List<Uri>) -> Unit
) {
    BasicAlertDialog(
        title = stringResource(R.string.RESIZE_IMAGE_CONFIRMATION_TITLE),
        body = stringResource(
            R.string.RESIZE_IMAGE_CONFIRMATION_MESSAGE,
            imageResizeConfirmation.invalidImagesCount,
            imageResizeConfirmation.imageUris.size
        ),
        confirmButtonText = stringResource(R.string.ACTION_CONTINUE),
        cancelButtonText = stringResource(R.string.ACTION_CANCEL),
        confirmButtonColor = VallelixTheme.colorScheme.textPrimary,
        onCancel = remember(onCancel, imageResizeConfirmation) {
            { onCancel(imageResizeConfirmation.imageUris) }
        },
        onConfirm = remember(onConfirm, imageResizeConfirmation) {
            { onConfirm(imageResizeConfirmation.imageUris) }
        }
    )
}
