/*
 * Shows a confirmation AlertDialog built from a Confirmation. The title, the annotated body and
 * the confirm label all come from its text, and the confirm label's colour depends on whether the
 * option is terminal. Dismissing the dialog and pressing Cancel both call onDismiss. The file also
 * holds toTrackingProperty, which lower-cases an OptionType name and turns underscores into
 * spaces, so DELETE becomes "delete".
 */
package com.vallelix.feature.options

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.vallelix.feature.options.message.Confirmation
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/** Asks whether to carry out the option of [confirmation]. */
@Composable
fun MessageOptionConfirmationDialog(
    confirmation: Confirmation,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = VallelixTheme.colorScheme.bgPrimary,
        title = {
            Text(
                text = confirmation.text.title,
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textLgSemibold,
            )
        },
        text = {
            Text(
                text = confirmation.text.bodyTextAnnotatedString,
                color = VallelixTheme.colorScheme.textTertiary,
                style = VallelixTheme.typography.textSmRegular,
            )
        },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // The confirm label comes from the Confirmation rather than from a fixed resource,
                // so each option can name its own action.
                Text(
                    text = confirmation.text.confirmationButtonText,
                    color = if (confirmation.option.isTerminalOption) {
                        // Terminal options, such as delete, use the error colour.
                        VallelixTheme.colorScheme.textErrorPrimary
                    } else {
                        // All other options use the brand colour.
                        VallelixTheme.colorScheme.textBrandPrimary
                    },
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel reuses onDismiss, so it acts like tapping outside the dialog; with the
                // default callbacks, neither does anything.
                Text(text = stringResource(R.string.ACTION_CANCEL), color = VallelixTheme.colorScheme.textPrimary)
            }
        },
    )
}

/** The name of an option in analytics events. */
internal fun com.vallelix.module.data.model.domain.OptionType.toTrackingProperty(): String = name.lowercase().replace('_', ' ')
