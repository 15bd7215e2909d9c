/*
 * Draws an update as the head of its comment list by handing it to the shared feed tile. Most of
 * the screen's callbacks pass straight through under the tile's own names. The attachment callback
 * is narrowed to image URLs before it reaches the image viewer.
 */
package com.vallelix.feature.update.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.components.UpdateFeedItem
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderDefaults
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.UpdateTileUiModel

/**
 * The update itself, whole, at the top of its comments (UpdateDetailsScreen's list header): the
 * feed tile expanded, without its options menu (the details top bar has it).
 */
@Composable
internal fun commentsItemContent(
    parentMessage: UpdateTileUiModel,
    onUserClick: (String) -> Unit,
    onUrlClick: (String) -> Unit,
    onImageClick: (Int, List<String>) -> Unit,
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onDownloadFileClick: (AttachmentUiModel.File) -> Unit,
    onSelectReaction: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    onOpenReactionsClick: (Reactable) -> Unit,
    onApplyAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit,
    onTranslateClick: (UpdateTileUiModel) -> Unit,
    onRecipientsClick: (Message) -> Unit,
) {
    // onImageClick gets only the URLs of image attachments, with files and other kinds filtered
    // out, and the position is passed on unchanged. onTagClick reuses the user callback, and a tap
    // on the tile's header goes to onRecipientsClick.
    UpdateFeedItem(
        modifier = Modifier.fillMaxWidth(),
        update = parentMessage,
        config = FeedItemHeaderDefaults.config(isShowMenu = false),
        isExpanded = true,
        onLinkClick = onUrlClick,
        // A tag in the body is a mentioned user
        onTagClick = onUserClick,
        onAttachmentsChange = { position, attachments ->
            onImageClick(position, attachments.filterIsInstance<AttachmentUiModel.Image>().map { it.url })
        },
        onAttachmentClick = onAttachmentClick,
        onFileClick = onDownloadFileClick,
        onReactionClick = onSelectReaction,
        onReactionsClick = onOpenReactionsClick,
        onActionSelected = onApplyAction,
        onTranslateClick = onTranslateClick,
        onHeaderClick = onRecipientsClick,
    )
}
