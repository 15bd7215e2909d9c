/*
 * Builds the Scaffold content lambda for the update details screen, capturing the update, the
 * refresh flag and the callbacks when it is built. At composition the lambda takes the Scaffold's
 * padding and passes it, with the captured values, to UpdateDetailsContent. While the update is
 * null, the slot emits nothing.
 */
package com.vallelix.feature.update.details

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.models.UpdateTileUiModel
import com.vallelix.ui.navigation.NavigateTo

// Scaffold content of the update details screen; shows nothing until the update is loaded.
internal fun updateDetailsContentSlot(
    update: UpdateTileUiModel?,
    isRefreshing: Boolean,
    snackbarState: SnackbarState,
    onRefresh: () -> Unit,
    lazyListState: LazyListState,
    onUserClick: (UserId) -> Unit,
    onUrlClick: (String) -> Unit,
    onImageClick: (String?, ImageType) -> Unit,
    onAttachmentClick: (Attachment) -> Unit,
    onDownloadFileClick: (Attachment) -> Unit,
    onSelectReaction: (UpdateId, ReactionId, Boolean) -> Unit,
    onReplyClick: (UpdateId, CommentId) -> Unit,
    onViewRepliesClick: (CommentId) -> Unit,
    onReactionsClick: (UpdateId) -> Unit,
    onTranslateClick: () -> Unit,
    onRecipientsClick: (UpdateId) -> Unit,
    onNavigateTo: (NavigateTo) -> Unit
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    if (update != null) {
        // UpdateDetailsContent expects a translate callback that takes the update, but this slot's
        // callback takes no argument, so it is wrapped in a lambda that ignores the update. Keying
        // remember on onTranslateClick keeps the same wrapper across recompositions until the
        // callback itself changes, so the child is not handed a new instance on every pass.
        UpdateDetailsContent(
            padding = paddingValues,
            isRefreshing = isRefreshing,
            snackbarState = snackbarState,
            onRefresh = onRefresh,
            update = update,
            lazyListState = lazyListState,
            onUserClick = onUserClick,
            onUrlClick = onUrlClick,
            onImageClick = onImageClick,
            onAttachmentClick = onAttachmentClick,
            onDownloadFileClick = onDownloadFileClick,
            onSelectReaction = onSelectReaction,
            onReplyClick = onReplyClick,
            onViewRepliesClick = onViewRepliesClick,
            onReactionsClick = onReactionsClick,
            onTranslateClick = remember(onTranslateClick) { { _: UpdateTileUiModel -> onTranslateClick() } },
            onRecipientsClick = onRecipientsClick,
            onNavigateTo = onNavigateTo
        )
    }
}
