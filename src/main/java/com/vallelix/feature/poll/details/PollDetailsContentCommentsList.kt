package com.vallelix.feature.poll.details

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity

import com.vallelix.feature.comment.composer.CommentComposer
import com.vallelix.feature.comment.list.CommentsList
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.util.UiSize

internal class PollDetailsContentCommentsList(
    private val poll: PollTileUiModel,
    private val lazyListState: LazyListState,
    private val onReplyClick: (commentEid: String, recipients: List<Recipient>) -> Unit,
    private val onViewRepliesClick: (commentEid: String) -> Unit,
    private val editCommentEid: MutableState<String?>,
    private val onNavigateTo: (url: String) -> Unit,
    private val commentComposerHeightPx: MutableIntState,
    private val snackbarState: SnackbarState,
    private val onRefreshTrigger: MutableIntState,
    private val onSelectReaction: (eid: String, reactionMap: Map<String, Int>, type: ReactionType) -> Unit,
    private val onReactionsClick: (eid: String) -> Unit,
    private val onPollAnswerClick: (pollEid: String, answer: String) -> Unit,
    private val onTranslateClick: (eid: String) -> Unit,
    private val onUrlClick: (urlClicked: String) -> Unit,
    private val onUserClick: (uid: String) -> Unit,
    private val onRecipientsClick: (eid: String) -> Unit
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) = with(boxScope) {
        // Bottom padding equals the composer's measured height, so the last comments can scroll
        // above the overlaid composer. For example, 168 px at density 2.0 gives 84 dp. The height
        // stays 0 until the composer is first laid out.
        CommentsList(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = with(LocalDensity.current) { commentComposerHeightPx.intValue.toDp() }),
            postEid = poll.eid,
            refreshTrigger = onRefreshTrigger.intValue,
            lazyListState = lazyListState,
            header = PollDetailsContentPollItem(
                poll,
                onSelectReaction,
                onReactionsClick,
                onPollAnswerClick,
                onTranslateClick,
                onUrlClick,
                onUserClick,
                onRecipientsClick
            ),
            onReplyClick = onReplyClick,
            onViewRepliesClick = onViewRepliesClick,
            onEditClick = remember(editCommentEid) { { commentEid -> editCommentEid.value = commentEid } },
            onNavigateTo = onNavigateTo
        )
        // Box children are drawn in order, so the composer sits over the list and the snackbar
        // over both.
        CommentComposer(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .onGloballyPositioned { commentComposerHeightPx.intValue = it.size.height },
            postEid = poll.eid,
            editCommentEid = editCommentEid.value,
            onClearReply = remember(editCommentEid) { { editCommentEid.value = null } },
            onNavigateTo = onNavigateTo
        )
        Snackbar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = -UiSize.snackbarYOffset),
            state = snackbarState
        )
    }
}
