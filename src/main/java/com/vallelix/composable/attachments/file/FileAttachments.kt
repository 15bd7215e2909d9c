/*
 * Lays out a vertical list of file attachment rows, one FileAttachment per entry of the given
 * list, in list order. Each row receives the file's icon, name and size. Its click, download and
 * delete actions are wrapped so the caller's callback gets the specific file that row shows. The
 * preview feeds four sample files of different types inside the theme.
 */
package com.vallelix.composable.attachments.file

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.AttachmentUiModel.File
import com.vallelix.ui.models.AttachmentUiModel.Source

/**
 * An empty list yields a Column holding only its padding. onFileClick takes the wider
 * AttachmentUiModel type, so each File is passed to it as that supertype.
 */
@Composable
fun FileAttachments(
    files: List<File>,
    contentPadding: PaddingValues = FileAttachmentsDefaults.contentPadding(),
    onFileClick: (AttachmentUiModel) -> Unit = {},
    onFileRemove: (File) -> Unit = {},
    onFileDownload: (File) -> Unit = {},
) {
    Column(
        modifier = Modifier.padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        horizontalAlignment = Alignment.Start,
    ) {
        // Size is forwarded as the raw string stored on the file, for example "1234", with no
        // formatting here.
        files.forEach { file ->
            FileAttachment(
                modifier = Modifier.fillMaxWidth(),
                icon = file.fileIcon,
                name = file.fileName,
                size = file.size,
                onClick = { onFileClick(file) },
                onDownload = { onFileDownload(file) },
                onDelete = { onFileRemove(file) },
            )
        }
    }
}

/**
 * The sample files all use the Post source and repeat an image type, so two rows show the same
 * icon.
 */
@Composable
private fun Preview() {
    VallelixTheme {
        FileAttachments(
            files = listOf(
                File(
                    mimeType = "image/png",
                    fileName = "channels_translations-empty-state.png",
                    size = "1234",
                    source = Source.Post,
                ),
                File(
                    mimeType = "application/pdf",
                    fileName = "channels_translations.pdf",
                    size = "123456",
                    source = Source.Post,
                ),
                File(
                    mimeType = "video/mp4",
                    fileName = "channels_translations.mp4",
                    size = "12345678",
                    source = Source.Post,
                ),
                File(
                    mimeType = "image/png",
                    fileName = "icons-brand_logo-circle-inverted.png",
                    size = "1234",
                    source = Source.Post,
                ),
            ),
        )
    }
}
