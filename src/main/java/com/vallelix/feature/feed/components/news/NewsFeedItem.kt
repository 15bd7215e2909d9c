/*
 * Renders one news tile as a vertical card: an optional bubble on top, then either feed-style or
 * details-style content, an animated interactions row and a row of feed buttons. The composable
 * holds no state of its own and forwards each event it wires up as a lambda, mostly with the same
 * news model attached, so the host screen decides what every tap does. A private preview draws one
 * tile in each layout from mock data.
 */
package com.vallelix.feature.feed.components.news

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.vallelix.composable.button.FeedButtons
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.feature.feed.components.bubble.FeedBubble
import com.vallelix.feature.news.details.NewsContentForDetails
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.helpers.ui.UiLogicHelpers

/**
 * Every callback defaults to a no-op, so callers pass only the events they handle.
 */
@Composable
fun NewsFeedItem(
    modifier: Modifier,
    news: NewsTileUiModel,
    type: NewsFeedItemType? = NewsFeedItemType.FEED,
    onNewsClick: (NewsTileUiModel) -> Unit = {},
    onReactionClick: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { _, _, _ -> },
    onReactionsClick: (NewsTileUiModel) -> Unit = {},
    onCommentsClick: (NewsTileUiModel) -> Unit = {},
    onFeedButtonClick: (NewsTileUiModel) -> Unit = {},
    onDetailsClick: (NewsTileUiModel) -> Unit = {},
    onShareClick: (NewsTileUiModel) -> Unit = {},
    onOpenClick: (NewsTileUiModel) -> Unit = {},
    onUrlClick: (String) -> Unit = {},
    onImageClick: (Int, List<AttachmentUiModel>) -> Unit = { _, _ -> },
    onVideoClick: (AttachmentUiModel.Video) -> Unit = {},
    onAttachmentClick: (AttachmentUiModel) -> Unit = {},
    onFileClick: (AttachmentUiModel.File) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onActionClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onOptionsClick: (NewsTileUiModel) -> Unit = {},
    onMessageClick: (Message) -> Unit = {}
) {
    // The whole card reports a tap through onNewsClick without a ripple, and its background is
    // drawn before the click area is applied.
    Column(
        modifier = modifier
            .background(VallelixTheme.colorScheme.bgPrimaryAlt)
            .clickableNoRipple { onNewsClick(news) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bubble is drawn only when the model carries one; with a null bubble the content
        // starts at the top of the card.
        news.bubble?.let { feedBubbleItem ->
            FeedBubble(feedBubbleItem)
        }
        // Only an exact FEED match picks the feed layout, so a null type falls through to the
        // details branch; for example, type = null renders NewsContentForDetails.
        if (type == NewsFeedItemType.FEED) {
            NewsContentForFeed(
                news = news,
                onNewsClick = onNewsClick,
                onActionsClick = onActionClick,
                onMessageClick = onMessageClick
            )
        } else {
            // Details content gets the attachment, file and link handlers, and onActionClick also
            // serves as its options handler.
            NewsContentForDetails(
                model = news,
                onAttachmentsClick = onImageClick,
                onVideoClick = onVideoClick,
                onAttachmentClick = onAttachmentClick,
                onFileClick = onFileClick,
                onOptionsClick = onActionClick,
                onLinkClick = onLinkClick,
                onMessageClick = onMessageClick
            )
        }
        // The interactions row animates in or out when the helper's answer for this news changes,
        // instead of appearing abruptly.
        AnimatedVisibility(visible = UiLogicHelpers.shouldShowFeedInteractions(news)) {
            NewsInteractions(
                news = news,
                onFirstAction = { onReactionsClick(news) },
                onSecondAction = { onCommentsClick(news) }
            )
        }
        // Reaction events are passed on with news as the Reactable, and the comment button goes to
        // onFeedButtonClick rather than onCommentsClick.
        FeedButtons(
            modifier = Modifier.fillMaxWidth(),
            model = news,
            onReactionClick = { reactionType, hasReacted ->
                onReactionClick(news, reactionType, hasReacted)
            },
            onCommentClick = { onFeedButtonClick(news) }
        )
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // The second mock is marked read, so the preview shows one unread tile in the feed layout
        // and one read tile in the details layout.
        val news = listOf(FeedUiMocks.createNewsTileUiModel(), FeedUiMocks.createNewsTileUiModel(isRead = true))
        Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
            NewsFeedItem(
                modifier = Modifier.fillMaxWidth(),
                news = news[0],
                type = NewsFeedItemType.FEED
            )
            NewsFeedItem(
                modifier = Modifier.fillMaxWidth(),
                news = news[1],
                type = NewsFeedItemType.DETAILS
            )
        }
    }
}
