/*
 * Draws the body of a news details view inside a Box: a comments list headed by the news item, a
 * comment composer pinned to the bottom, and a snackbar above both. The list and composer share
 * two caller-owned states. The composer writes its measured height, which the list reads as bottom
 * padding. The list writes the id of the comment being edited, which the composer reads and clears
 * on cancel.
 */
package com.vallelix.feature.news.details

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.vallelix.feature.comment.composer.CommentComposer
import com.vallelix.feature.comment.list.CommentsList
import com.vallelix.feature.feed.components.news.NewsFeedItem
import com.vallelix.feature.feed.components.news.NewsFeedItemType
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.util.UiSize

/**
 * Implementing a composable function of BoxScope lets an instance be passed directly as a Box's
 * content. The mutable states come from the caller, so changes made here outlive recomposition and
 * are visible outside.
 */
@Suppress("LongParameterList", "LongMethod")
internal class NewsDetailsContentRefreshBox(
    private val news: NewsTileUiModel,
    private val lazyListState: LazyListState,
    private val onReplyClick: (String, String?) -> Unit,
    private val onViewRepliesClick: (String) -> Unit,
    private val editCommentEid: MutableState<String?>,
    private val onNavigateTo: (NavigationEvent) -> Unit,
    private val commentComposerHeightPx: MutableIntState,
    private val snackbarState: SnackbarState,
    private val onRefreshTrigger: MutableIntState,
    private val onSelectReaction: (String, Boolean, String?) -> Unit,
    private val onReactionsClick: (String) -> Unit,
    private val onAcknowledge: (String) -> Unit,
    private val onReadersClick: (String) -> Unit,
    private val onAcknowledgersClick: (String) -> Unit,
    private val onUrlClick: (Url) -> Unit,
    private val onImageClick: (List<Image>, Int) -> Unit,
    private val onVideoClick: (Video) -> Unit,
    private val onAttachmentClick: (Attachment) -> Unit,
    private val onDownloadFileClick: (File) -> Unit,
    private val onUserClick: (String) -> Unit,
    private val onTranslateClick: (String) -> Unit,
    private val onRecipientsClick: (NewsTileUiModel) -> Unit,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(
        scope: BoxScope
    ) {
        // Box draws later children on top, so the composer covers the list's bottom edge and the
        // snackbar sits above both.
        with(scope) {
            // The header slot shows the news item itself in DETAILS form, and each of its
            // callbacks is forwarded unchanged. Reading onRefreshTrigger.intValue during
            // composition subscribes to it, so bumping the counter recomposes the list with a new
            // trigger value.
            CommentsList(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        bottom = with(LocalDensity.current) {
                            // Converts the composer's last measured pixel height to dp with the
                            // current density, so the last rows are not hidden behind it. For
                            // example, 168 px at density 2.0 gives 84.dp. Until the composer is
                            // first positioned, this uses whatever value the caller seeded.
                            commentComposerHeightPx.intValue.toDp()
                        }
                    ),
                newsFeedEid = news.eid,
                refreshTrigger = onRefreshTrigger.intValue,
                lazyListState = lazyListState,
                newsFeedItemContent = {
                    NewsFeedItem(
                        modifier = Modifier.fillMaxWidth(),
                        news = news,
                        itemType = NewsFeedItemType.DETAILS,
                        onSelectReaction = { emotion, hasOwnReaction, newsId ->
                            onSelectReaction(emotion, hasOwnReaction, newsId)
                        },
                        onReactionsClick = { onReactionsClick(it) },
                        onAcknowledge = { onAcknowledge(it) },
                        onReadersClick = { onReadersClick(it) },
                        onAcknowledgersClick = { onAcknowledgersClick(it) },
                        onUrlClick = { url -> onUrlClick(url) },
                        onImageClick = { images, position ->
                            onImageClick(images, position)
                        },
                        onVideoClick = { video -> onVideoClick(video) },
                        onAttachmentClick = { attachment ->
                            onAttachmentClick(attachment)
                        },
                        onDownloadFileClick = { file -> onDownloadFileClick(file) },
                        onUserClick = { userEid ->
                            onUserClick(userEid)
                        },
                        onTranslateClick = { onTranslateClick(it) },
                        onRecipientsClick = { onRecipientsClick(it) },
                    )
                },
                onReplyClick = onReplyClick,
                onViewRepliesClick = onViewRepliesClick,
                onEditComment = { commentEid -> editCommentEid.value = commentEid },
                onNavigateTo = onNavigateTo,
            )
            // After each layout the composer stores its own height, which changes the list padding
            // above and causes another pass. It receives the edit id set by the list's
            // onEditComment, and cancelling resets that id to null.
            CommentComposer(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .onGloballyPositioned { commentComposerHeightPx.intValue = it.size.height },
                parentEid = news.eid,
                editCommentEid = editCommentEid.value,
                onEditCancel = { editCommentEid.value = null },
                onNavigateTo = onNavigateTo,
            )
            // Shares the composer's bottom alignment, and the negative y offset lifts it by
            // UiSize.snackbarYOffset dp.
            Snackbar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = -UiSize.snackbarYOffset.dp),
                snackbarState = snackbarState,
            )
        }
    }
}
