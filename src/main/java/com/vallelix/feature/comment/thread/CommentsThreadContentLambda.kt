/*
 * Wraps the comment thread body in a pull-to-refresh container. The constructor captures the
 * refresh flag, the callbacks and several shared mutable states. Calling invoke(paddingValues)
 * lays out a PullToRefreshBox. On each pull it bumps onRefreshTriggerState before calling
 * onRefresh. The same counter object, along with the other states, is handed to
 * CommentsThreadContentBodyLambda, so the body reads and writes the same state holders the caller
 * owns.
 */
package com.vallelix.feature.comment.thread

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.models.CommentUiModel

/**
 * The MutableState and MutableIntState parameters are shared holders rather than snapshots of
 * values. A write through any of them, here or inside the body, is seen by every other holder of
 * the same object.
 */
internal class CommentsThreadContentLambda(
    private val isRefreshing: Boolean,
    private val onRefresh: () -> Unit,
    private val pullToRefreshState: PullToRefreshState,
    private val onRefreshTriggerState: MutableIntState,
    private val parentEid: String,
    private val parentCommentEid: String,
    private val editCommentEidState: MutableState<String?>,
    private val onNavigateTo: (CommentsThreadNavigation) -> Unit,
    private val commentComposerHeightPxState: MutableIntState,
    private val onCancelEditComment: () -> Unit,
    private val snackbarState: SnackbarState,
    private val comment: CommentUiModel,
    private val onImageClick: (ImageClick, Int) -> Unit,
    private val onAttachmentClick: (AttachmentClick) -> Unit,
    private val onDownloadFileClick: (FileModel) -> Unit,
    private val onSelectReaction: (StAction, String, String) -> Unit,
    private val onReactionsClick: (String) -> Unit,
    private val onApplyAction: (StAction) -> Unit,
    private val onTranslateClick: (TranslateOperation) -> Unit,
    private val onUserClick: (UserLinkClick) -> Unit,
    private val onUrlClick: (UrlLinkClick) -> Unit,
    private val commentComposerFocusRequesterState: MutableState<FocusRequester>,
    private val initialReplyMentionState: MutableState<MentionModel?>,
) {
    /**
     * PullToRefreshBox and PullToRefreshState are experimental Material3 APIs, so this opt-in is
     * required for the function to compile.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Modifier order matters here: scaffold padding is applied first, then navigation-bar
        // insets are consumed, so imePadding adds only the part of the keyboard inset not already
        // covered. For example, a 300px IME with a 48px nav bar yields 252px of bottom padding.
        // The counter goes from n to n+1 before onRefresh runs. The indicator uses the same state
        // and isRefreshing flag as the box, pinned to the top centre.
        PullToRefreshBox(
            modifier = Modifier
                .Companion
                .fillMaxSize()
                .padding(paddingValues)
                .consumeWindowInsets(
                    WindowInsets
                        .Companion
                        .navigationBars,
                ).imePadding(),
            isRefreshing = isRefreshing,
            onRefresh = {
                onRefreshTriggerState.intValue = onRefreshTriggerState.intValue + 1
                onRefresh()
            },
            state = pullToRefreshState,
            indicator = {
                PullToRefreshDefaults.Indicator(
                    state = pullToRefreshState,
                    isRefreshing = isRefreshing,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            },
        ) {
            // Arguments are positional, and onRefreshTriggerState sits after snackbarState here,
            // unlike this class's constructor order, so reordering either signature silently
            // mismatches them. The lambda is built anew on each recomposition and invoked with the
            // box scope.
            CommentsThreadContentBodyLambda(
                parentEid,
                parentCommentEid,
                editCommentEidState,
                onNavigateTo,
                commentComposerHeightPxState,
                onCancelEditComment,
                snackbarState,
                onRefreshTriggerState,
                comment,
                onImageClick,
                onAttachmentClick,
                onDownloadFileClick,
                onSelectReaction,
                onReactionsClick,
                onApplyAction,
                onTranslateClick,
                onUserClick,
                onUrlClick,
                commentComposerFocusRequesterState,
                initialReplyMentionState,
            )(this)
        }
    }
}
