/*
 * Draws the poll at the head of the details thread as a full-width PollFeedItem. The header is set
 * to hide the full author name and the menu. The class holds only its constructor values. Each
 * call of invoke renders those values and passes the callbacks straight through, so all click
 * handling stays with whoever built the instance. Here that is the parent slot of CommentsList.
 */
package com.vallelix.feature.poll.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderDefaults
import com.vallelix.feature.feed.components.poll.PollFeedItem
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.PollAnswerUiModel
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Translatable

/**
 * Implements a no-argument composable function type. Callers therefore call invoke() explicitly
 * inside a composable lambda rather than passing the instance as one.
 */
internal class PollDetailsContentPollItem(
    private val poll: PollTileUiModel,
    private val onSelectReaction: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    private val onReactionsClick: (Reactable) -> Unit,
    private val onPollAnswerClick: (Message, PollAnswerUiModel) -> Unit,
    private val onTranslateClick: (Translatable) -> Unit,
    private val onUrlClick: (urlClicked: String) -> Unit,
    private val onUserClick: (uid: String) -> Unit,
    private val onRecipientsClick: (Message) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Callbacks are renamed to PollFeedItem's parameters: onSelectReaction becomes
        // onReactionClick, onUrlClick becomes onLinkClick, onUserClick becomes onHeaderClick, and
        // onRecipientsClick becomes onMessageClick.
        PollFeedItem(
            modifier = Modifier.fillMaxWidth(),
            poll = poll,
            config = FeedItemHeaderDefaults.config(
                isShowFullAuthorName = false,
                isShowMenu = false
            ),
            onReactionClick = onSelectReaction,
            onReactionsClick = onReactionsClick,
            onAnswerClick = onPollAnswerClick,
            onTranslateClick = onTranslateClick,
            onLinkClick = onUrlClick,
            onHeaderClick = onUserClick,
            onMessageClick = onRecipientsClick
        )
    }
}
