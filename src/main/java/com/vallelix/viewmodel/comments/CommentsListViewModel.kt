/*
 * The comments screen's view model. Its public methods post actions to CommentsListInteractor, and
 * stateReducer folds the results into CommentsListState, mapping each stored comment to its UI
 * model together with its translation, the viewer and its latest reply. Message actions are
 * delegated to MessageActionsViewModelDelegate.
 */
package com.vallelix.viewmodel.comments

import android.content.Context
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.mappers.CommentMappers
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.delegates.messageactions.MessageActionResult
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import nl.vallelix.g4sforyou.R

/** The comments under an item, or the replies to a comment (CommentsList). */
class CommentsListViewModel(
    interactor: CommentsListInteractor,
    messageActionsViewModelDelegate: MessageActionsViewModelDelegate.Impl,
    private val commentMappers: CommentMappers,
    private val context: Context,
) : CoViewModel<Action, Result, CommentsListState>(interactor),
    MessageActionsViewModelDelegate by messageActionsViewModelDelegate {

    init {
        // Binds the delegate to this model's postAction, so its actions travel the same interactor
        // stream, where MessageDetailAction is routed to the interactor's delegate.
        bindMessageActions(::postAction)
    }

    override fun getDefaultState(): CommentsListState = CommentsListState()

    /**
     * Every CommentsChanged maps the whole list again. Error clears isLoading, so a failed page
     * load leaves no spinner, while a failed message action only shows the snackbar. Any result
     * not listed here leaves the state unchanged.
     */
    override fun stateReducer(): (CommentsListState, Result) -> CommentsListState = { state, result ->
        when (result) {
            is CommentsListResult.CommentsChanged -> state.copy(
                comments = result.comments.map {
                    // The lookups by eid give null for a comment with no active translation or no
                    // reply.
                    commentMappers.mapComment(it, result.translations[it.eid], result.currentUserEid, result.replies[it.eid])
                }
            )
            is CommentsListResult.ParentChanged -> state.copy(parentRestrictableState = result.restrictionState)
            // Emitted before every page load, including the first page that Init triggers; cleared
            // by PageLoaded or Error.
            CommentsListResult.LoadingStarted -> state.copy(isLoading = true)
            is CommentsListResult.PageLoaded -> state.copy(isLoading = false, hasMore = result.hasMore)
            is CommentsListResult.EditComment -> state.copy(
                navigateToEditComment = OneShot(CommentsListState.EditCommentData(result.parentEid, result.commentEid))
            )
            is CommentsListResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is CommentsListResult.Error -> state.copy(isLoading = false, showSnackbar = OneShot(errorSnackbar()))
            is MessageActionResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is MessageActionResult.ActionFailed -> state.copy(showSnackbar = OneShot(errorSnackbar()))
            else -> state
        }
    }

    /**
     * Calling this again, even for the same parent, restarts every Init stream, because the
     * interactor switches with flatMapLatest.
     */
    fun init(parentEid: String, parentCommentEid: String?, refresh: Boolean) {
        postAction(CommentsListAction.Init(parentEid, parentCommentEid, refresh))
    }

    /**
     * A new LoadMore cancels an unfinished page load, including the first page started by Init.
     */
    fun loadMore(parentEid: String, parentCommentEid: String?, offset: Int) {
        postAction(CommentsListAction.LoadMore(parentEid, parentCommentEid, offset))
    }

    /**
     * A preview goes through the same download path as any file attachment.
     */
    fun previewFile(file: AttachmentUiModel.File) {
        downloadFile(file)
    }

    /** The user's reaction [reactionType] on [model] set ([isSelected]) or taken back. */
    fun changeReaction(model: Reactable, reactionType: ReactableModel.ReactionType, isSelected: Boolean) {
        // The delegated overload takes its arguments in a different order: eid, then isSelected,
        // then the reaction type.
        changeReaction(model.eid, isSelected, reactionType)
    }

    fun onEditComment(parentEid: String, commentEid: String) {
        postAction(CommentsListAction.EditComment(parentEid, commentEid))
    }

    fun translate(messageEid: String) {
        postAction(CommentsListAction.Translate(messageEid))
    }

    fun removeTranslation(messageEid: String) {
        postAction(CommentsListAction.RemoveTranslation(messageEid))
    }

    fun handleUrlClick(url: String) {
        postAction(CommentsListAction.HandleUrlClick(url))
    }

    /**
     * Every failure shows this one generic message; the error itself is not shown.
     */
    private fun errorSnackbar() = SnackbarData(message = context.getString(R.string.MESSAGE_ACTION_FAILED))
}
