package com.vallelix.feature.poll.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderDefaults
import com.vallelix.feature.feed.components.poll.PollFeedItem
import com.vallelix.ui.models.PollTileUiModel

/**
 * Wraps the poll tile as a composable function object, so it can be passed where a `() -> Unit`
 * composable is expected, as the comments list header does. It keeps no state of its own and
 * forwards every callback unchanged.
 */
internal class PollDetailsContentPollItem(
    private val poll: PollTileUiModel,
    private val onSelectReaction: (eid: String, reactionMap: Map<String, Int>, type: ReactionType) -> Unit,
    private val onReactionsClick: (eid: String) -> Unit,
    private val onPollAnswerClick: (pollEid: String, answer: String) -> Unit,
    private val onTranslateClick: (eid: String) -> Unit,
    private val onUrlClick: (urlClicked: String) -> Unit,
    private val onUserClick: (uid: String) -> Unit,
    private val onRecipientsClick: (eid: String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The header hides the author and shows the poll badge.
        PollFeedItem(
            modifier = Modifier.fillMaxWidth(),
            item = poll,
            config = FeedItemHeaderDefaults.config(
                showAuthor = false,
                showPollBadge = true
            ),
            onSelectReaction = onSelectReaction,
            onReactionsClick = onReactionsClick,
            onPollAnswerClick = onPollAnswerClick,
            onTranslateClick = onTranslateClick,
            onUrlClick = onUrlClick,
            onUserClick = onUserClick,
            onRecipientsClick = onRecipientsClick
        )
    }
}
