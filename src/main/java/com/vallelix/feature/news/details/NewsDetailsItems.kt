/*
 * Lays out the news details body inside a box: a comments list whose header is the news content
 * with its reaction buttons, a comment composer pinned to the bottom, and a snackbar. The three
 * parts share state through the holders passed in. editCommentEid is set by the list's edit
 * callback, read by the composer and cleared by its cancel. The composer writes its measured
 * height into commentComposerHeightPx, which the list reads back as bottom padding. Box draws
 * later children over earlier ones, so the composer and snackbar sit on top of the list.
 */
package com.vallelix.feature.news.details

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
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
import com.vallelix.composable.button.FeedButtons
import com.vallelix.feature.comment.composer.CommentComposer
import com.vallelix.feature.comment.list.CommentsList
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.AttachmentUiModel.Image
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Translatable
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.UiSize

/**
 * The news details' scrolling content inside the pull-to-refresh box: the news item (as the
 * header of its comments list, with its reaction buttons), the comments, the comment composer
 * overlaid at the bottom and the snackbar above it.
 *
 * [editCommentEid] is the comment being edited (null: a new comment), [commentComposerHeightPx]
 * the composer's measured height (the list keeps that much room at its bottom), and
 * [refreshTrigger] counts the user's pulls so the comments reload with the news.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
fun BoxScope.NewsDetailsItems(
    model: NewsTileUiModel,
    listState: LazyListState,
    onLinkClick: (String) -> Unit,
    onImageClick: (Int, List<Image>) -> Unit,
    onVideoClick: (AttachmentUiModel.Video) -> Unit,
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onFileClick: (AttachmentUiModel.File) -> Unit,
    onReactionChange: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    onCommentClick: (CommentUiModel, HasAuthor) -> Unit,
    onCommentSelected: (CommentUiModel) -> Unit,
    onReactableClick: (Reactable) -> Unit,
    onAcknowledgeRead: (NewsTileUiModel) -> Unit,
    onReadersClick: (NewsTileUiModel) -> Unit,
    onAcknowledgersClick: (NewsTileUiModel) -> Unit,
    onTranslate: (Translatable) -> Unit,
    onUserClick: (String) -> Unit,
    onRecipients: (Message) -> Unit,
    onNavigateTo: (NavigateTo) -> Unit,
    editCommentEid: MutableState<String?>,
    commentComposerHeightPx: MutableIntState,
    refreshTrigger: MutableIntState,
    snackbarState: SnackbarState,
) {
    // The bottom padding is the composer's pixel height converted to dp with the current density,
    // so 168 px at density 3.0 gives 56 dp; each new measurement recomposes this padding. The pull
    // count from refreshTrigger is passed down as a plain int, so every pull hands the list a new
    // value.
    CommentsList(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = with(LocalDensity.current) { commentComposerHeightPx.intValue.toDp() }),
        parentEid = model.eid,
        onRefreshTrigger = refreshTrigger.intValue,
        listState = listState,
        parent = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Callbacks that need the news item bind model here, so the content only reports
                // the event. For attachments, each Images group is expanded into its images, a
                // single Image is kept and any other kind is dropped: [Images(a, b), Image(c),
                // Video] becomes [a, b, c], passed on with the position as given.
                NewsContentForDetails(
                    model = model,
                    onAcknowledge = { onAcknowledgeRead(model) },
                    onReadByClick = { onReadersClick(model) },
                    onAcknowledgedByClick = { onAcknowledgersClick(model) },
                    onLinkClick = onLinkClick,
                    onAttachmentsClick = { position, items ->
                        // Image groups are opened as their single images.
                        onImageClick(position, items.flatMap { (it as? AttachmentUiModel.Images)?.attachments ?: listOfNotNull(it as? Image) })
                    },
                    onVideoClick = onVideoClick,
                    onAttachmentClick = onAttachmentClick,
                    onFileClick = onFileClick,
                    onTranslateClick = onTranslate,
                    onGroupClick = onUserClick,
                    onMessageClick = onRecipients,
                )
                // Reaction clicks pass the news model as the Reactable, together with the reaction
                // type and the isSelected flag as the buttons report them.
                FeedButtons(
                    modifier = Modifier.fillMaxWidth(),
                    model = model,
                    onReactionClick = { reactionType, isSelected -> onReactionChange(model, reactionType, isSelected) },
                )
            }
        },
        onAuthorClick = onCommentClick,
        onCommentClick = onCommentSelected,
        onEditComment = { commentEid -> editCommentEid.value = commentEid },
        onNavigateToUser = onNavigateTo,
    )
    // Drawn over the list; its measured height pads the list so the last comment stays visible.
    CommentComposer(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .onGloballyPositioned { commentComposerHeightPx.intValue = it.size.height },
        parentEid = model.eid,
        editCommentEid = editCommentEid.value,
        onCancelEdit = { editCommentEid.value = null },
        onNavigateTo = onNavigateTo,
    )
    // Placed last, so it draws over the list and the composer. It is raised from the bottom edge
    // by the fixed UiSize.snackbarYOffset, not by the composer's measured height.
    Snackbar(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .offset(y = -UiSize.snackbarYOffset),
        state = snackbarState,
    )
}
