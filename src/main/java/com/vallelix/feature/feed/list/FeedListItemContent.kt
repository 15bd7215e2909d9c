/*
 * Renders one row of a lazily built feed by choosing a tile composable from the runtime type of
 * the message at a given position, then wiring the shared click, reaction and response callbacks
 * into that tile. The class is itself a composable function of a LazyItemScope and an Int. An
 * instance can therefore be handed to a lazy list as item content, and it is called for each
 * composed index with the scope the list supplies. Every tile gets the same full-width modifier
 * chained with animateItem, which is reachable only through the item scope; that is why each
 * branch uses a with(scope) block. Most callbacks pass through unchanged, but the update branch
 * adapts several so that they bind the current item before reaching the caller.
 */
package com.vallelix.feature.feed.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.components.GroupMembershipFeedItem
import com.vallelix.feature.feed.components.UpdateFeedItem
import com.vallelix.feature.feed.components.event.EventFeedItem
import com.vallelix.feature.feed.components.news.NewsFeedItem
import com.vallelix.feature.feed.components.poll.PollFeedItem
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.ui.models.GroupMembershipTileUiModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.models.UpdateTileUiModel

/**
 * Item content of the feed list: renders the tile composable matching the type of the message at the given index.
 */
private class FeedListItemContent(
    val items: List<Message>,
    val onRequestMembershipClick: (GroupMembershipTileUiModel) -> Unit,
    val onItemClick: (BaseTileUiModel) -> Unit,
    val onUserClick: (BaseTileUiModel) -> Unit,
    val onUrlClick: (BaseTileUiModel) -> Unit,
    val onImageClick: (BaseTileUiModel, ImageUiModel, Int) -> Unit,
    val onAttachmentClick: (BaseTileUiModel, AttachmentUiModel) -> Unit,
    val onDownloadFileClick: (AttachmentUiModel) -> Unit,
    val onSelectReaction: (ReactionUiModel, Reaction, BaseTileUiModel) -> Unit,
    val onReactionsClick: (BaseTileUiModel) -> Unit,
    val onApplyAction: (BaseTileUiModel) -> Unit,
    val onTranslateClick: (BaseTileUiModel) -> Unit,
    val onRecipientsClick: (BaseTileUiModel) -> Unit,
    val onChangeEventResponse: (Response, EventTileUiModel) -> Unit,
    val onEventRemindersSaved: () -> Unit,
    val onPollAnswerClick: (PollTileUiModel, PollAnswerUiModel) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {

    /**
     * Overrides invoke of the composable function type; the LazyItemScope receiver arrives as the
     * first parameter, scope. The index must lie within items, because it is used directly for the
     * lookup, and an index outside the list makes that lookup throw. The callbacks are constructor
     * fields, so a new instance built with different lambdas changes the keys of the remember
     * calls below and rebuilds the adapted handlers. The download wrapper is keyed only on its
     * callback because it captures no item.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The when is used as a statement with no else branch, so a Message of any type other than
        // the five matched here renders nothing for its index. For example, a PollTileUiModel at
        // index 3 runs only PollFeedItem, with onPollAnswerClick as its answer handler and
        // onUrlClick for links. News and event tiles take onTranslateClick directly as their
        // read-more handler. The update tile instead receives a remembered wrapper that passes the
        // item itself.
        when (val item = items[index]) {
            is GroupMembershipTileUiModel -> GroupMembershipFeedItem(
                modifier = with(scope) { Modifier.fillMaxWidth().animateItem() },
                item = item,
                onActionClick = onRequestMembershipClick
            )

            is UpdateTileUiModel -> UpdateFeedItem(
                modifier = with(scope) { Modifier.fillMaxWidth().animateItem() },
                item = item,
                clickable = true,
                onClick = onItemClick,
                onViewerClick = onUserClick,
                onWebClick = onUrlClick,
                // The handlers below bind the current item and are remembered per callback/item.
                onImageClick = remember(onImageClick, item) {
                    { image, position -> onImageClick(item, image, position) }
                },
                onAttachmentClick = remember(onAttachmentClick, item) {
                    { attachment -> onAttachmentClick(item, attachment) }
                },
                onAttachmentDownloadClick = remember(onDownloadFileClick) {
                    { attachment -> onDownloadFileClick(attachment) }
                },
                onReaction = onSelectReaction,
                onReactionsClick = onReactionsClick,
                onCommentsClick = onItemClick,
                onCommentClick = onItemClick,
                onGroupActionClick = onApplyAction,
                onReadMoreClick = remember(onTranslateClick, item) {
                    { onTranslateClick(item) }
                },
                onRecipientsClick = onRecipientsClick
            )

            is NewsTileUiModel -> NewsFeedItem(
                modifier = with(scope) { Modifier.fillMaxWidth().animateItem() },
                item = item,
                onClick = onItemClick,
                onReaction = onSelectReaction,
                onReactionsClick = onReactionsClick,
                onCommentsClick = onItemClick,
                onCommentClick = onItemClick,
                onViewerClick = onUserClick,
                onRecipientsClick = onRecipientsClick,
                onGroupActionClick = onApplyAction,
                onReadMoreClick = onTranslateClick
            )

            is EventTileUiModel -> EventFeedItem(
                modifier = with(scope) { Modifier.fillMaxWidth().animateItem() },
                item = item,
                onClick = onItemClick,
                onReaction = onSelectReaction,
                onReactionsClick = onReactionsClick,
                onCommentsClick = onItemClick,
                onCommentClick = onItemClick,
                onGroupActionClick = onApplyAction,
                onReadMoreClick = onTranslateClick,
                onChangeResponse = onChangeEventResponse,
                onRemindersSaved = onEventRemindersSaved,
                onViewerClick = onUserClick,
                onRecipientsClick = onRecipientsClick
            )

            is PollTileUiModel -> PollFeedItem(
                modifier = with(scope) { Modifier.fillMaxWidth().animateItem() },
                item = item,
                clickable = true,
                onClick = onItemClick,
                onReaction = onSelectReaction,
                onReactionsClick = onReactionsClick,
                onCommentsClick = onItemClick,
                onCommentClick = onItemClick,
                onAnswerSelectClick = onPollAnswerClick,
                onGroupActionClick = onApplyAction,
                onReadMoreClick = onTranslateClick,
                onWebClick = onUrlClick,
                onViewerClick = onUserClick,
                onRecipientsClick = onRecipientsClick
            )
        }
    }
}
