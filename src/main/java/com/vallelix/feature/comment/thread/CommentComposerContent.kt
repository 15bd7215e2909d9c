/*
 * Renders the parent comment at the top of a thread as a composable lambda. When invoked with a
 * composer, it either skips or draws a padded, full-width CommentItem and forwards each click
 * callback unchanged. Replies are the one callback handled here: instead of passing a handler
 * through, it asks the shared focus requester to focus the comment composer. That only works once
 * whoever owns the composer has filled that MutableState. A null comment draws nothing, but the
 * trace section is still opened and closed.
 */
package com.vallelix.feature.comment.thread

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.vallelix.feature.comment.components.CommentItem
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.CommentUiModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

internal class CommentComposerContent(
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
) : Function2<Composer, Int, Unit> {

    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // Returns early only when the change bits mark the inputs as unchanged and the composer
        // allows skipping; skipToGroupEnd keeps the composer's bookkeeping in step with the
        // content that was skipped.
        if (`$changed` and 0b0011 == 0b0010 && `$composer`.skipping) return `$composer`.skipToGroupEnd()
        // Both trace calls are guarded by isTraceInProgress, so tracing costs nothing when it is
        // off, and every path that does not return early reaches the matching traceEventEnd.
        if (isTraceInProgress()) traceEventStart(
            606313625,
            `$changed`,
            -1,
            "com.vallelix.feature.comment.thread.CommentsThreadContent.<anonymous>.<anonymous>.<anonymous> (CommentsThreadScreen.kt:257)",
        )
        // While the comment is null nothing is drawn, so the list's footer stays empty until a
        // comment is supplied.
        comment?.let {
            // Padding is applied on start, top and end only. The reply handler ignores both the
            // model and the author, and if the focus requester has not been set yet the safe call
            // makes a tap do nothing.
            CommentItem(
                modifier = Modifier
                    .padding(
                        start = VallelixTheme.spacing.spacingMd,
                        top = VallelixTheme.spacing.spacingMd,
                        end = VallelixTheme.spacing.spacingMd,
                    )
                    .fillMaxWidth(),
                comment = it,
                onImageClick = onImageClick,
                onAttachmentClick = onAttachmentClick,
                onDownloadFileClick = onDownloadFileClick,
                onSelectReaction = onSelectReaction,
                // Replying to the parent comment just moves focus to the composer
                onReplyClick = { model, author ->
                    commentComposerFocusRequester.value?.requestFocus()
                },
                onReactionsClick = onReactionsClick,
                onApplyAction = onApplyAction,
                onTranslateClick = onTranslateClick,
                onUserClick = onUserClick,
                onUrlClick = onUrlClick,
                composer = `$composer`,
                `$changed` = 0b1_1000_0000_0000_0000_0000,
                `$changed1` = 0,
                `$default` = 0b1000_0000,
            )
        }
        if (isTraceInProgress()) traceEventEnd()
    }
}
