/*
 * Renders the news details body in a slot that receives PaddingValues, but only once a news item
 * exists. It passes the padding, the refresh state and every user callback straight through to
 * NewsDetailsContent.
 */
package com.vallelix.feature.news.details

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.models.NewsTileUiModel

/**
 * Implementing a composable function of PaddingValues lets an instance be handed to any slot
 * expecting that lambda type. All values are fixed at construction, so new news, a new refresh
 * state or new callbacks require a new instance.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod")
internal class NewsDetailsScreenContentPaddingContent(
    private val news: NewsTileUiModel?,
    private val isRefreshing: Boolean,
    private val snackbarState: SnackbarState,
    private val onRefresh: () -> Unit,
    private val lazyListState: LazyListState,
    private val onUrlClick: (Url) -> Unit,
    private val onImageClick: (List<Image>, Int) -> Unit,
    private val onVideoClick: (Video) -> Unit,
    private val onAttachmentClick: (Attachment) -> Unit,
    private val onDownloadFileClick: (File) -> Unit,
    private val onSelectReaction: (String, Boolean, String?) -> Unit,
    private val onReplyClick: (String, String?) -> Unit,
    private val onViewRepliesClick: (String) -> Unit,
    private val onReactionsClick: (String) -> Unit,
    private val onAcknowledge: (String) -> Unit,
    private val onReadersClick: (String) -> Unit,
    private val onAcknowledgersClick: (String) -> Unit,
    private val onTranslateClick: (String) -> Unit,
    private val onUserClick: (String) -> Unit,
    private val onRecipientsClick: (NewsTileUiModel) -> Unit,
    private val onNavigateTo: (NavigationEvent) -> Unit,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(
        padding: PaddingValues
    ) {
        // When news is null nothing is emitted, and the slot stays empty until the item arrives.
        // news_ is the non-null value. The wrapping lambdas just re-invoke the captured callbacks
        // with the same arguments, while onReplyClick, onViewRepliesClick and onNavigateTo are
        // passed as they are.
        news?.let { news_ ->
            NewsDetailsContent(
                padding = padding,
                isRefreshing = isRefreshing,
                snackbarState = snackbarState,
                onRefresh = onRefresh,
                news = news_,
                lazyListState = lazyListState,
                onUrlClick = { url -> onUrlClick(url) },
                onImageClick = { images, position ->
                    onImageClick(images, position)
                },
                onVideoClick = { video -> onVideoClick(video) },
                onAttachmentClick = { attachment ->
                    onAttachmentClick(attachment)
                },
                onDownloadFileClick = { file -> onDownloadFileClick(file) },
                onSelectReaction = { emotion, hasOwnReaction, newsId ->
                    onSelectReaction(emotion, hasOwnReaction, newsId)
                },
                onReplyClick = onReplyClick,
                onViewRepliesClick = onViewRepliesClick,
                onReactionsClick = { onReactionsClick(it) },
                onAcknowledge = { onAcknowledge(it) },
                onReadersClick = { onReadersClick(it) },
                onAcknowledgersClick = { onAcknowledgersClick(it) },
                onTranslateClick = { onTranslateClick(it) },
                onUserClick = { userEid ->
                    onUserClick(userEid)
                },
                onRecipientsClick = { onRecipientsClick(it) },
                onNavigateTo = onNavigateTo,
            )
        }
    }
}
