/*
 * Renders a pinned update that carries only a file. It takes the first file attachment from the
 * update's attachments and shows it as a full-width row with its icon and name, inside a box
 * aligned to the top start. If the update has no file attachment, the box stays empty.
 */
package com.vallelix.feature.feed.pinned.update

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.vallelix.composable.attachments.file.PinnedItemFileAttachment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.pinning.PinnedUpdateUiModel
import com.vallelix.util.annotation.ThemePreview

@Composable
fun PinnedUpdateFileOnly(
    modifier: Modifier,
    update: PinnedUpdateUiModel
) {
    // The first File entry is recomputed only when the attachments list changes. For example,
    // [Image, File a, File b] yields File a, and a list with no File yields null, so nothing is
    // drawn.
    val attachments by remember(update.attachments) {
        mutableStateOf(update.attachments.filterIsInstance<AttachmentUiModel.File>().firstOrNull())
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        attachments?.let {
            PinnedItemFileAttachment(
                modifier = Modifier.fillMaxWidth(),
                icon = it.fileIcon,
                name = it.fileName,
                values = PaddingValues(
                    horizontal = VallelixTheme.spacing.spacingSm,
                    vertical = VallelixTheme.spacing.spacingMd
                )
            )
        }
    }
}

@Composable
@ThemePreview
private fun Preview() {
    VallelixTheme {
        PinnedUpdateFileOnly(
            modifier = Modifier,
            update = PinnedUpdateFactory.create(type = PinnedUpdateType.FileOnly)
        )
    }
}
