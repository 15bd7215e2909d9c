/*
 * Renders a pinned update as its text body followed, when present, by one file attachment row,
 * stacked in a column with extra-small spacing. The body cannot expand, and a tap on the body or
 * on a link inside it reports the whole update through the same callback.
 */
package com.vallelix.feature.feed.pinned.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.vallelix.composable.Body
import com.vallelix.composable.attachments.file.PinnedItemFileAttachment
import com.vallelix.extensions.translationIndicator
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.pinning.PinnedUpdateUiModel
import com.vallelix.util.annotation.ThemePreview

@Composable
internal fun PinnedUpdateTextWithFile(
    modifier: Modifier,
    update: PinnedUpdateUiModel,
    onClick: (PinnedUpdateUiModel) -> Unit = {}
) {
    // Only the first file attachment is shown
    val attachment = remember(update.attachments) {
        // Keyed on the attachments list, so the choice is recomputed only when that list changes;
        // it holds null when the list has no File entry.
        mutableStateOf(update.attachments.filterIsInstance<AttachmentUiModel.File>().firstOrNull())
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        horizontalAlignment = Alignment.Start
    ) {
        // The weight gives the body whatever column height remains after the attachment row is
        // measured.
        Body(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .translationIndicator(update),
            model = update,
            isExpandable = false,
            onBodyClick = { onClick(update) },
            onUrlClick = { onClick(update) }
        )
        // When the attachment is null, the row is left out and only the body shows.
        attachment.value?.let {
            PinnedItemFileAttachment(
                modifier = Modifier.fillMaxWidth(),
                icon = it.fileIcon,
                name = it.fileName
            )
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // The preview relies on the default no-op click handler.
        PinnedUpdateTextWithFile(
            modifier = Modifier,
            update =
            FeedUiMocks.createPinnedUpdateTileUiModel(documentsCount = 1)
        )
    }
}
