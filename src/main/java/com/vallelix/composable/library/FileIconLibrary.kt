/*
 * Previews FileAttachmentIcon once for each FileIcon that FileIconParameterProvider supplies,
 * inside the app theme. The name is fixed to "filename", so only the icon changes between
 * previews.
 */
package com.vallelix.composable.library

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.vallelix.composable.attachments.file.FileAttachmentIcon
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.file.FileIcon

@ThemePreview
@Composable
private fun Preview(@PreviewParameter(FileIconParameterProvider::class) fileIcon: FileIcon) {
    VallelixTheme {
        FileAttachmentIcon(
            icon = fileIcon,
            name = "filename"
        )
    }
}
