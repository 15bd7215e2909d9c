/*
 * Lays out a poll's comment thread inside a Box: a full-size comment list headed by the poll
 * itself, a comment composer pinned to the bottom, and a snackbar above the composer. The composer
 * writes its measured pixel height into commentComposerHeightPx, and the list reads it back as
 * bottom padding, so the last comments are not hidden under the composer. editCommentEid is shared
 * between the two. The list sets it when a comment is chosen for editing, and the composer
 * receives its current value and clears it to null on cancel.
 */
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
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.PollAnswerUiModel
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Translatable
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.UiSize

/**
 * A composable function of BoxScope, so an instance can be passed wherever Box content is
 * expected. The poll-related callbacks are not used here and are forwarded unchanged to
 * PollDetailsContentPollItem.
 */
internal class PollDetailsContentCommentsList(
    private val poll: PollTileUiModel,
    private val lazyListState: LazyListState,
    private val onReplyClick: (CommentUiModel, HasAuthor) -> Unit,
    private val onViewRepliesClick: (CommentUiModel) -> Unit,
    private val editCommentEid: MutableState<String?>,
    private val onNavigateTo: (NavigateTo) -> Unit,
    private val commentComposerHeightPx: MutableIntState,
    private val snackbarState: SnackbarState,
    private val onRefreshTrigger: Int,
    private val onSelectReaction: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    private val onReactionsClick: (Reactable) -> Unit,
    private val onPollAnswerClick: (Message, PollAnswerUiModel) -> Unit,
    private val onTranslateClick: (Translatable) -> Unit,
    private val onUrlClick: (urlClicked: String) -> Unit,
    private val onUserClick: (uid: String) -> Unit,
    private val onRecipientsClick: (Message) -> Unit
) : @Composable (BoxScope) -> Unit {
    /**
     * with(boxScope) makes align available to the children. Box draws children in call order, so
     * the composer sits over the list and the snackbar over both.
     */
    @Composable
    override fun invoke(boxScope: BoxScope) = with(boxScope) {
        // The padding converts the stored pixel height to dp with the current density, e.g. 168 px
        // at density 2.0 gives 84.dp. remember(editCommentEid) keeps the same edit lambda while
        // the state object stays the same.
        CommentsList(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = with(LocalDensity.current) { commentComposerHeightPx.intValue.toDp() }),
            parentEid = poll.eid,
            onRefreshTrigger = onRefreshTrigger,
            listState = lazyListState,
            // Called as a composable member: a class implementing a composable function type is not invokable as one.
            parent = { PollDetailsContentPollItem(
                poll,
                onSelectReaction,
                onReactionsClick,
                onPollAnswerClick,
                onTranslateClick,
                onUrlClick,
                onUserClick,
                onRecipientsClick
            ).invoke() },
            onAuthorClick = onReplyClick,
            onCommentClick = onViewRepliesClick,
            onEditComment = remember(editCommentEid) { { commentEid -> editCommentEid.value = commentEid } },
            onNavigateToUser = onNavigateTo
        )
        // onGloballyPositioned stores the composer's height after each placement. A new height
        // reaches the list's padding on the next recomposition that reads it.
        CommentComposer(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .onGloballyPositioned { commentComposerHeightPx.intValue = it.size.height },
            parentEid = poll.eid,
            editCommentEid = editCommentEid.value,
            onCancelEdit = remember(editCommentEid) { { editCommentEid.value = null } },
            onNavigateTo = onNavigateTo
        )
        // A negative y offset lifts the snackbar by UiSize.snackbarYOffset above the bottom edge,
        // where the composer also sits.
        Snackbar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = -UiSize.snackbarYOffset),
            state = snackbarState
        )
    }
}
