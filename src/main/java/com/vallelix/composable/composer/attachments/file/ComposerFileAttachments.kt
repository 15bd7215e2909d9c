/*
 * Lays out the composer's pending file attachments as a vertically spaced column with one
 * full-width row per attachment. The public composable skips rows that are still uploading from
 * nothing but styling: it wraps them in a loading animation whose alpha fades the row. A private
 * row builder hands each model to the shared file attachment row and sends clicks and deletes back
 * to the caller with that same model.
 */
package com.vallelix.composable.composer.attachments.file

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.vallelix.composable.LoadingAnimationWrapper
import com.vallelix.composable.attachments.file.FileAttachment
import com.vallelix.composable.attachments.file.FileAttachmentsDefaults
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

@Composable
fun ComposerFileAttachments(
    modifier: Modifier = Modifier,
    files: List<ComposeAttachmentUiModel>,
    contentPadding: PaddingValues = FileAttachmentsDefaults.contentPadding(),
    onClick: (ComposeAttachmentUiModel) -> Unit = {},
    onDeleteClick: (ComposeAttachmentUiModel) -> Unit = {},
) {
    // Returning before the Column means an empty list emits nothing, so the content padding takes
    // no space.
    if (files.isEmpty()) return
    Column(
        modifier = modifier.padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg),
        horizontalAlignment = Alignment.Start,
    ) {
        files.forEach { file ->
            if (file.isUploadInProgress) {
                // The wrapper supplies a changing alpha that only uploading rows receive through
                // their modifier, while finished rows stay fully opaque.
                LoadingAnimationWrapper { alpha ->
                    ComposeFileAttachment(
                        modifier = Modifier.alpha(alpha),
                        model = file,
                        onClick = onClick,
                        onDeleteClick = onDeleteClick,
                    )
                }
            } else {
                // No modifier is passed here, so the row uses the default and only its own
                // fillMaxWidth applies.
                ComposeFileAttachment(
                    model = file,
                    onClick = onClick,
                    onDeleteClick = onDeleteClick,
                )
            }
        }
    }
}

@Composable
private fun ComposeFileAttachment(
    modifier: Modifier = Modifier,
    model: ComposeAttachmentUiModel,
    onClick: (ComposeAttachmentUiModel) -> Unit,
    onDeleteClick: (ComposeAttachmentUiModel) -> Unit,
) {
    // Attachments without a resolved icon are not shown
    val icon = model.fileIcon ?: return

    // Delete is always shown and download never, whatever the model's state, and each callback is
    // called with the row's own model.
    FileAttachment(
        modifier.fillMaxWidth(),
        icon,
        model.name,
        model.fileSize,
        showDelete = true,
        showDownload = false,
        onClick = { onClick(model) },
        onDelete = { onDeleteClick(model) },
    )
}

@ThemePreview
@Composable
private fun Preview() {
    // The spacing between rows comes from VallelixTheme.spacing, so the preview needs the theme
    // around it.
    VallelixTheme {
        ComposerFileAttachments(
            files = listOf(ComposeAttachmentUiModel(id = "file", isDocument = true, name = "file.pdf", type = ComposeAttachmentUiModel.AttachmentType.FILE)),
        )
    }
}
