package com.vallelix.feature.update.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.components.UpdateFeedItem
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderDefaults
import com.vallelix.ui.models.UpdateTileUiModel

// Renders the update itself at the top of the details list.
internal fun updateDetailsItemContent(
    update: UpdateTileUiModel,
    onUserClick: (UserId) -> Unit,
    onUrlClick: (String) -> Unit,
    onImageClick: (String, ImageType) -> Unit,
    onAttachmentClick: (Attachment) -> Unit,
    onDownloadFileClick: (Attachment) -> Unit,
    onSelectReaction: (UpdateId, ReactionId, Boolean) -> Unit,
    onReactionsClick: (UpdateId) -> Unit,
    onApplyAction: (UpdateId) -> Unit,
    onTranslateClick: (UpdateTileUiModel) -> Unit,
    onRecipientsClick: (UpdateId) -> Unit
): @Composable () -> Unit = {
    UpdateFeedItem(
        modifier = Modifier.Companion.fillMaxWidth(),
        update = update,
        headerConfig = FeedItemHeaderDefaults.config(
            menuEnabled = false,
            includeInlineBadge = true
        ),
        onUserClick = onUserClick,
        onUrlClick = onUrlClick,
        onImageClick = onImageClick,
        onAttachmentClick = onAttachmentClick,
        onDownloadFileClick = onDownloadFileClick,
        onSelectReaction = onSelectReaction,
        onReactionsClick = onReactionsClick,
        onApplyAction = onApplyAction,
        onTranslateClick = onTranslateClick,
        onRecipientsClick = onRecipientsClick
    )
}
