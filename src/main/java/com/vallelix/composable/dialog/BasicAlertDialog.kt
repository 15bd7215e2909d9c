/*
 * Shows a themed Material 3 alert dialog with a title, an optional body and one or two text
 * buttons, along with a preview. The function fills AlertDialog's slots from its parameters. The
 * cancel callback serves both the dismiss button and dismiss requests. The preview wraps the
 * dialog in VallelixTheme.
 */
package com.vallelix.composable.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.window.DialogProperties

import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

/**
 * Confirm text defaults to the theme's error foreground color and cancel text to primary text.
 * onCancel defaults to a no-op, so the dialog stays composed until the caller removes it.
 */
@Composable
fun BasicAlertDialog(
    title: String,
    body: String? = null,
    bodyAnnotatedString: AnnotatedString? = null,
    confirmButtonText: String,
    cancelButtonText: String? = null,
    confirmButtonColor: Color = VallelixTheme.colorScheme.fgErrorPrimary,
    cancelButtonColor: Color = VallelixTheme.colorScheme.textPrimary,
    properties: DialogProperties = DialogProperties(),
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit
) {
    // Because onDismissRequest is onCancel, closing by back press or outside tap runs the cancel
    // logic even when no cancel button is shown.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(
                    text = confirmButtonText,
                    color = confirmButtonColor,
                    style = VallelixTheme.typography.textSmMedium
                )
            }
        },
        dismissButton = cancelButtonText?.let {
            {
                // This slot exists only when cancelButtonText is non-null; otherwise dismissButton
                // is null and only the confirm button appears.
                TextButton(onClick = onCancel) {
                    Text(
                        text = cancelButtonText,
                        color = cancelButtonColor,
                        style = VallelixTheme.typography.textSmMedium
                    )
                }
            }
        },
        title = {
            Text(
                text = title,
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textMdSemibold
            )
        },
        text = {
            if (bodyAnnotatedString != null) {
                // If both bodyAnnotatedString and body are given, the annotated one wins and body
                // is ignored.
                Text(
                    text = bodyAnnotatedString,
                    color = VallelixTheme.colorScheme.textPlaceholder,
                    style = VallelixTheme.typography.textXsRegular
                )
            } else if (body != null) {
                // When both body forms are null, the text slot draws nothing.
                Text(
                    text = body,
                    color = VallelixTheme.colorScheme.textPlaceholder,
                    style = VallelixTheme.typography.textXsRegular
                )
            }
        },
        properties = properties
    )
}

@ThemePreview
@Composable
fun BasicAlertDialogPreview() {
    // The parameter defaults read VallelixTheme, so the preview needs this wrapper.
    VallelixTheme {
        // Both body and cancelButtonText are passed so every optional part is rendered.
        BasicAlertDialog(
            title = "Title",
            body = "Body",
            confirmButtonText = "Confirm",
            cancelButtonText = "Cancel",
            onCancel = {},
            onConfirm = {}
        )
    }
}
