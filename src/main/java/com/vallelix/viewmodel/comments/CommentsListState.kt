/*
 * Holds what the comments screen shows: the mapped comments, the loading and paging flags and the
 * parent's restriction state. Navigation, editing and snackbars are one-time events held as
 * OneShot values.
 */
package com.vallelix.viewmodel.comments

import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.OneShot

/**
 * isLoading starts true, so the screen shows progress until the first PageLoaded or Error result
 * arrives.
 */
data class CommentsListState(
    val isLoading: Boolean = true,
    val comments: List<CommentUiModel> = emptyList(),
    val parentRestrictableState: RestrictableModel.State? = null,
    val hasMore: Boolean = false,
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val navigateToEditComment: OneShot<EditCommentData> = OneShot.empty(),
    val showSnackbar: OneShot<SnackbarData> = OneShot.empty(),
    val askForStoragePermission: OneShot<Unit> = OneShot.empty(),
) {
    /** The comment to open in the composer for editing. */
    data class EditCommentData(val parentEid: String, val commentEid: String)
}
