/*
 * Lays out the body of a comment thread inside a pull-to-refresh box. The comments list fills the
 * box, the comment composer is pinned to the bottom, and a snackbar floats just above the bottom
 * edge. Shared MutableState ties them together: the composer writes its measured height, which the
 * list reads as bottom padding; the list writes the comment being edited and the author to
 * mention, which the composer reads; and the composer hands over its FocusRequester, which the
 * parent-comment footer uses for replies. Children are emitted in the order list, composer,
 * snackbar, so in the Box later ones draw over earlier ones.
 */
package com.vallelix.feature.comment.thread

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import com.vallelix.feature.comment.composer.CommentComposer
import com.vallelix.feature.comment.list.CommentsList
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.HasAuthor
import com.vallelix.util.UiSize
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

internal class CommentsThreadBoxContent(
    private val parentEid: String,
    private val parentCommentEid: String,
    private val editCommentEid: MutableState<String?>,
    private val onNavigateTo: Function1<Any?, Unit>,
    private val commentComposerHeightPx: MutableIntState,
    private val onCancelEditComment: Function0<Unit>,
    private val snackbarState: SnackbarState,
    private val onRefreshTrigger: MutableIntState,
    private val comment: CommentUiModel?,
    private val onImageClick: Function2<Feed, Image, Unit>,
    private val onAttachmentClick: Function1<AttachedFile, Unit>,
    private val onDownloadFileClick: Function1<String, Unit>,
    private val onSelectReaction: Function3<String, String, Boolean, Unit>,
    private val onReactionsClick: Function1<EntityReferenceUiModel, Unit>,
    private val onApplyAction: Function1<EntityActionsResponse.Action, Unit>,
    private val onTranslateClick: Function1<String, Unit>,
    private val onUserClick: Function1<String, Unit>,
    private val onUrlClick: Function1<String, Unit>,
    private val commentComposerFocusRequester: MutableState<FocusRequester?>,
    private val initialReplyMention: MutableState<HasAuthor?>,
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(pullToRefreshBox: BoxScope, `$composer`: Composer, `$changed`: Int) {
        // Adds a bit recording whether the BoxScope differs from the last composition, but only
        // when the caller's bits leave that unknown, so the skip check below can rely on it.
        var `$dirty` = `$changed`
        if (`$changed` and 0b0110 == 0) `$dirty` = `$dirty` or if (`$composer`.changed(pullToRefreshBox)) 0b0100 else 0b0010
        // Skipping depends only on the scope's bits and the composer's skipping flag; everything
        // else this body uses is held in fields of this object.
        if (`$dirty` and 0b10011 == 0b10010 && `$composer`.skipping) return `$composer`.skipToGroupEnd()
        if (isTraceInProgress()) traceEventStart(
            901137119,
            `$dirty`,
            -1,
            "com.vallelix.feature.comment.thread.CommentsThreadContent.<anonymous>.<anonymous> (CommentsThreadScreen.kt:248)",
        )
        // The list passes the refresh counter's current integer, so each change to
        // onRefreshTrigger reaches CommentsList as a new value. Its footer is a remembered
        // composable wrapping CommentComposerContent, which shows the parent comment wherever the
        // list places its footer. The list's reply callback stores only the author as the mention
        // to seed the composer, and its edit callback stores the chosen comment id for the
        // composer to pick up.
        CommentsList(
            // Keeps the list clear of the composer laid over the bottom of the box
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    bottom = with(LocalDensity.current) {
                        // Reads the height the composer reports from onGloballyPositioned and
                        // converts it with the current density. A change in the composer's height
                        // therefore reaches the list's padding only after the next layout pass.
                        commentComposerHeightPx.intValue.toDp()
                    },
                ),
            parentEid = parentEid,
            parentCommentEid = parentCommentEid,
            showBackAction = true,
            refreshTrigger = onRefreshTrigger.intValue,
            footer = rememberComposableLambda(
                606313625,
                true,
                CommentComposerContent(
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
                    commentComposerFocusRequester,
                ),
                `$composer`,
                54,
            ),
            onReplyClick = { replyToComment: CommentUiModel, author -> initialReplyMention.value = author },
            onEditCommentClick = { editCommentEid.value = it },
            onNavigateTo = onNavigateTo,
            composer = `$composer`,
            `$changed` = 0b0110_1100_0000_0000_1100_0000_0000,
            `$changed1` = 0,
            `$default` = 0b10_0110_0000,
        )
        // The composer is aligned to the bottom centre through the BoxScope receiver. Cancelling
        // an edit first clears editCommentEid and then calls onCancelEditComment, so the caller
        // already sees the cleared state. Clearing the initial mention resets the value that the
        // list's reply callback set, and onFocusableSet is the only place that fills the focus
        // requester used by the footer.
        CommentComposer(
            modifier = with(pullToRefreshBox) {
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            }
                .onGloballyPositioned {
                    // Stores raw pixels on every layout; the conversion to dp happens where the
                    // list reads the value.
                    commentComposerHeightPx.intValue = it.size.height
                },
            parentEid = parentEid,
            replyTo = parentCommentEid,
            editCommentEid = editCommentEid.value,
            initialReplyMention = initialReplyMention.value,
            onCancelEdit = {
                editCommentEid.value = null
                onCancelEditComment()
            },
            onNavigateTo = onNavigateTo,
            onClearInitialMention = { initialReplyMention.value = null },
            onFocusableSet = { commentComposerFocusRequester.value = it },
            composer = `$composer`,
            `$changed` = 0b0011_0110_0000_0000_0000_0000_0000_0000,
            `$default` = 0b1000_0000,
        )
        // A negative y offset of UiSize.snackbarYOffset lifts the snackbar above the bottom edge,
        // and since it is emitted last it draws over the composer where the two overlap.
        Snackbar(
            modifier = with(pullToRefreshBox) {
                Modifier.align(Alignment.BottomCenter)
            }
                .offset(y = -UiSize.snackbarYOffset),
            state = snackbarState,
            composer = `$composer`,
            `$changed` = 0,
            `$default` = 0,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
