/*
 * Renders one comment row for each index of a lazy list and hands every user callback straight to
 * CommentsListItem. Each entry is read by index and cast to CommentUiModel. To decide whether the
 * row is the last comment, viewState is cast to its Content variant. The lambda therefore expects
 * the state to be Content and every entry to be a comment, or a ClassCastException is thrown.
 */
package com.vallelix.feature.comment.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.ui.models.CommentUiModel

/**
 * Implements the indexed item lambda type that LazyListScope item builders take, so an instance
 * can stand in for an itemContent lambda.
 */
private class CommentsListItemsContent(
    private val items: List<Any?>,
    private val isReplies: Boolean,
    private val viewState: CommentsListViewState,
    private val onImageClick: (CommentUiModel, ImageUiModel) -> Unit,
    private val onAttachmentClick: (AttachmentUiModel) -> Unit,
    private val onDownloadFileClick: (AttachmentUiModel) -> Unit,
    private val onSelectReaction: (CommentUiModel, ReactionAction, Long) -> Unit,
    private val onReplyClick: (CommentUiModel, EntityId?) -> Unit,
    private val onViewRepliesClick: (CommentUiModel) -> Unit,
    private val onReactionsClick: (CommentUiModel) -> Unit,
    private val onApplyAction: (CommentActionUiModel) -> Unit,
    private val onTranslateClick: (CommentUiModel) -> Unit,
    private val onUserClick: (entityId: EntityId) -> Unit,
    private val onUrlClick: (url: String) -> Unit
) : (@Composable LazyItemScope.(Int) -> Unit) {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // isLastItem compares the index with the last index of the Content state's comments, not
        // of items; with three comments, index 2 is marked last. animateItem needs the
        // LazyItemScope receiver, hence with(scope), so this row animates when it is inserted,
        // removed or moved.
        CommentsListItem(
            commentUiModel = items[index] as CommentUiModel,
            isLastItem = index == (viewState as CommentsListViewState.Content).comments.lastIndex,
            onImageClick = onImageClick,
            onAttachmentClick = onAttachmentClick,
            onDownloadFileClick = onDownloadFileClick,
            onSelectReaction = onSelectReaction,
            onReplyClick = onReplyClick,
            onViewRepliesClick = onViewRepliesClick,
            onReactionsClick = onReactionsClick,
            onApplyAction = onApplyAction,
            onTranslateClick = onTranslateClick,
            onUserClick = onUserClick,
            onUrlClick = onUrlClick,
            modifier = with(scope) { Modifier.animateItem() },
            replies = isReplies
        )
    }
}
