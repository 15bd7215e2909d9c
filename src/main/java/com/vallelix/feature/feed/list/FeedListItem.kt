/*
 * Picks the tile for a Message by checking its runtime type and hands that tile the matching feed
 * callbacks. Several tile callbacks share one feed callback: the item click, the comments click
 * and the feed button click all go to onMessageClick, and each tile's header or message click goes
 * to onRecipientsClick. The group membership tile receives only onGroupMembership. Only the poll
 * tile receives onUserClick. The update tile gets small helper lambdas that bind this row's
 * message to the image, attachment and translate callbacks.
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
import com.vallelix.feature.feed.components.news.NewsFeedItemType
import com.vallelix.feature.feed.components.poll.PollFeedItem
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.HasEventModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.ui.models.GroupMembershipTileUiModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.models.PollAnswerUiModel
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Translatable
import com.vallelix.ui.models.UpdateTileUiModel

/**
 * One row of the feed list: the tile of the message's kind, full width, animating its placement
 * when the list changes. A message of another kind draws nothing. Opening an item, its comments
 * or its comment button all report [onMessageClick]; the author's avatar or name reports
 * [onUserClick] with the author's eid. [onEventRemindersSaved] is not raised by the tiles themselves.
 */
@Composable
internal fun LazyItemScope.FeedListItem(
    message: Message,
    onAttachmentClick: (AttachmentUiModel, MessageModel.Type) -> Unit,
    onMessageClick: (Message) -> Unit,
    onUserClick: (String) -> Unit,
    onFileDownload: (AttachmentUiModel.File) -> Unit,
    onVote: (Message, PollAnswerUiModel) -> Unit,
    onReaction: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    onReactionsClick: (Reactable) -> Unit,
    onActionsClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit,
    onTranslate: (Translatable) -> Unit,
    onImagesClick: (Int, List<AttachmentUiModel>, MessageModel.Type) -> Unit,
    onUrlClick: (String) -> Unit,
    onEventResponse: (EventTileUiModel, HasEventModel.EventResponse) -> Unit,
    onEventRemindersSaved: () -> Unit,
    onRecipientsClick: (Message) -> Unit,
    onGroupMembership: (GroupMembershipTileUiModel) -> Unit,
) {
    // The modifier is built once and shared by every branch. animateItem needs the LazyItemScope
    // receiver, which is why this function is declared as an extension on that scope.
    val modifier = Modifier.fillMaxWidth().animateItem()
    // The branches are checked in order, and the first type that matches wins. A message of any
    // other type reaches the else branch, so its lazy item is composed with no content. The
    // file-download helper is remembered only by onFileDownload, because it does not bind the
    // message.
    when (message) {
        is GroupMembershipTileUiModel -> GroupMembershipFeedItem(
            modifier = modifier,
            item = message,
            onActionClick = onGroupMembership,
        )

        is UpdateTileUiModel -> UpdateFeedItem(
            modifier = modifier,
            update = message,
            onClick = onMessageClick,
            onLinkClick = onUrlClick,
            // The handlers below bind this row's message; they are kept while the callback and the
            // message stay the same.
            onAttachmentsChange = remember(onImagesClick, message) { FeedListLazyColumnImagesLambda(onImagesClick, message) },
            onAttachmentClick = remember(onAttachmentClick, message) { FeedListLazyColumnAttachmentLambda(onAttachmentClick, message) },
            onFileClick = remember(onFileDownload) { FeedListLazyColumnDownloadLambda(onFileDownload) },
            onReactionClick = onReaction,
            onReactionsClick = onReactionsClick,
            onCommentsClick = onMessageClick,
            onActionSelected = onActionsClick,
            onTranslateClick = remember(onTranslate, message) {
                // The wrapper casts whatever the helper passes on to Translatable before calling
                // onTranslate, so that value must be Translatable, or the cast throws a
                // ClassCastException. Because the wrapper sits inside remember, it is rebuilt only
                // when onTranslate or the message changes.
                FeedListLazyColumnTranslateLambda({ onTranslate(it as Translatable) }, message)
            },
            onHeaderClick = onRecipientsClick,
        )

        is NewsTileUiModel -> NewsFeedItem(
            modifier = modifier,
            news = message,
            type = NewsFeedItemType.FEED,
            onNewsClick = onMessageClick,
            onReactionClick = onReaction,
            onReactionsClick = onReactionsClick,
            onCommentsClick = onMessageClick,
            onFeedButtonClick = onMessageClick,
            onUrlClick = onUrlClick,
            onLinkClick = onUrlClick,
            onActionClick = onActionsClick,
            onMessageClick = onRecipientsClick,
        )

        is EventTileUiModel -> EventFeedItem(
            modifier = modifier,
            event = message,
            onClick = onMessageClick,
            onReactionClick = onReaction,
            onReactionsClick = onReactionsClick,
            onCommentsClick = onMessageClick,
            onFeedButtonClick = onMessageClick,
            onOptionsClick = onActionsClick,
            onTranslateClick = onTranslate,
            onRsvpClick = onEventResponse,
            onLinkClick = onUrlClick,
            onMessageClick = onRecipientsClick,
        )

        is PollTileUiModel -> PollFeedItem(
            modifier = modifier,
            poll = message,
            truncate = true,
            onClick = onMessageClick,
            onReactionClick = onReaction,
            onReactionsClick = onReactionsClick,
            onCommentsClick = onMessageClick,
            onButtonsClick = onMessageClick,
            onAnswerClick = onVote,
            onMessageOptionsClick = onActionsClick,
            onTranslateClick = onTranslate,
            onLinkClick = onUrlClick,
            onHeaderClick = onUserClick,
            onMessageClick = onRecipientsClick,
        )

        else -> Unit
    }
}
