/*
 * Builds a lazy-list item lambda that draws one event's body through Body, at full width with
 * theme spacing as padding, and passes the click callbacks on to it.
 */
package com.vallelix.feature.event.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.composable.Body
import com.vallelix.extensions.translationIndicator
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.EventTileUiModel

/**
 * Returns a lambda instead of drawing directly, so a caller can hand it to a lazy list as an item.
 * Padding comes before translationIndicator in the modifier chain, so that modifier works on the
 * area inside the padding. Body receives onDownloadFileClick under the name onFileClick.
 */
internal fun eventDetailsBodyItem(
    event: EventTileUiModel,
    onUrlClick: (String) -> Unit,
    onImageClick: (Int, List<Any>) -> Unit,
    onVideoClick: (AttachmentUiModel.Video) -> Unit,
    onDownloadFileClick: (AttachmentUiModel.File) -> Unit,
    onAttachmentClick: (AttachmentUiModel) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    // The full event body is shown, without a line limit.
    Body(
        Modifier
            .fillMaxWidth()
            .padding(
                horizontal = VallelixTheme.spacing.spacingXl,
                vertical = VallelixTheme.spacing.spacingLg,
            )
            .translationIndicator(event),
        event,
        Int.MAX_VALUE,
        onUrlClick = onUrlClick,
        onVideoClick = onVideoClick,
        onFileClick = onDownloadFileClick,
        onAttachmentClick = onAttachmentClick,
    )
}
