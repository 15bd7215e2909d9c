/*
 * Lays out three siblings in the caller's Box: the reply list filling it, the composer pinned to
 * the bottom, and the snackbar lifted above the bottom edge. All state is hoisted: the scroll
 * indices, the reply being edited, the reply target and the composer's focus requester come in as
 * values and leave through callbacks, so the caller decides what survives. The composer measures
 * itself after layout, and the list pads its bottom by that height. Clicks on the thread's comment
 * and on replies go different ways: the comment only focuses the composer, while a reply sets the
 * reply target.
 */
package com.vallelix.feature.comment.thread

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import com.vallelix.feature.comment.components.CommentItem
import com.vallelix.feature.comment.composer.CommentComposer
import com.vallelix.feature.comment.list.CommentsList
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Translatable
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.UiSize

/**
 * The comment [comment] with its replies below it (loaded again when [refreshTrigger] goes up),
 * the reply composer over the bottom edge, and the snackbar above both. Replying to someone puts
 * their mention in the composer ([replyTo]); editing a reply opens it in the composer
 * ([editCommentEid]). The scroll position is reported so that it outlives the screen's recreation.
 */
@Composable
fun BoxScope.CommentsThreadList(
    parentCommentEid: String,
    parentEid: String,
    comment: CommentUiModel?,
    refreshTrigger: Int,
    snackbarState: SnackbarState,
    scrollIndex: Int,
    onScrollIndexChange: (Int) -> Unit,
    savedScrollIndex: Int,
    onSavedScrollIndexChange: (Int) -> Unit,
    editCommentEid: String?,
    onEditCommentEidChange: (String?) -> Unit,
    focusRequester: FocusRequester?,
    onFocusRequesterChange: (FocusRequester) -> Unit,
    replyTo: HasAuthor?,
    onReplyToChange: (HasAuthor?) -> Unit,
    onImagesClick: (Int, List<AttachmentUiModel.Image>) -> Unit,
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onFileClick: (AttachmentUiModel.File) -> Unit,
    onReactionChange: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    onReactionsClick: (Reactable) -> Unit,
    onActionClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit,
    onTranslateClick: (Translatable) -> Unit,
    onNavigateTo: (NavigateTo) -> Unit,
    onUserClick: (String) -> Unit,
    onUrlClick: (String) -> Unit,
    onEditCommentClosed: () -> Unit,
) {
    // The list starts where it was before a recreation; the in-memory index wins while the screen lives.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = maxOf(scrollIndex, savedScrollIndex))
    // Saved across recreation, so the list's bottom padding starts at the last measured composer
    // height instead of 0 until the composer lays out again.
    val composerHeightPx = rememberSaveable { mutableIntStateOf(0) }

    // Keyed on listState, so the collector restarts only when a new list state is created.
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the index changes: scrolling from item 3 to item 4 sends 4
        // once to both callbacks.
        snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
            onScrollIndexChange(index)
            // Both callbacks receive the same index, so the maxOf at the list's creation sees
            // different values only if the caller resets one of them.
            onSavedScrollIndexChange(index)
        }
    }

    // The thread's comment goes in through the parent slot; while comment is null, that slot draws
    // nothing.
    CommentsList(
        // Keeps the replies clear of the composer laid over the bottom of the box
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = with(LocalDensity.current) { composerHeightPx.intValue.toDp() }),
        parentEid = parentEid,
        parentCommentEid = parentCommentEid,
        isReplies = true,
        onRefreshTrigger = refreshTrigger,
        listState = listState,
        parent = {
            comment?.let {
                // The attachments are narrowed to images before they are forwarded, so attachments
                // that are not images never reach onImagesClick.
                CommentItem(
                    modifier = Modifier
                        .padding(
                            start = VallelixTheme.spacing.spacingMd,
                            top = VallelixTheme.spacing.spacingMd,
                            end = VallelixTheme.spacing.spacingMd,
                        )
                        .fillMaxWidth(),
                    model = it,
                    onImagesClick = { index, attachments -> onImagesClick(index, attachments.filterIsInstance<AttachmentUiModel.Image>()) },
                    onAttachmentClick = onAttachmentClick,
                    onFileClick = onFileClick,
                    onReactionChange = onReactionChange,
                    // Replying to the thread's comment only moves the focus to the composer
                    onAuthorClick = { _, _ -> focusRequester?.requestFocus() },
                    onTranslateClick = onTranslateClick,
                    onReactableClick = onReactionsClick,
                    onActionClick = onActionClick,
                    onUserClick = onUserClick,
                    onUrlClick = onUrlClick,
                )
            }
        },
        onAuthorClick = { _, author -> onReplyToChange(author) },
        onEditComment = { onEditCommentEidChange(it) },
        onNavigateToUser = onNavigateTo,
    )

    // Drawn over the list at the box's bottom; its height goes into composerHeightPx after every
    // layout. Cancelling an edit clears editCommentEid before onEditCommentClosed runs.
    // onReplyMentionApplied sets replyTo back to null once the composer has used it.
    // onComposerReady hands up the focus requester that the thread comment's author click uses.
    CommentComposer(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .onGloballyPositioned { composerHeightPx.intValue = it.size.height },
        parentEid = parentEid,
        parentCommentEid = parentCommentEid,
        editCommentEid = editCommentEid,
        initialReplyMention = replyTo,
        onCancelEdit = {
            onEditCommentEidChange(null)
            onEditCommentClosed()
        },
        onNavigateTo = onNavigateTo,
        onReplyMentionApplied = { onReplyToChange(null) },
        onComposerReady = onFocusRequesterChange,
    )

    // Drawn last, so it sits above the list and the composer; the negative y offset lifts it by
    // UiSize.snackbarYOffset from the bottom.
    Snackbar(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .offset(y = -UiSize.snackbarYOffset),
        state = snackbarState,
    )
}
