/*
 * Drives the thread screen for one comment. Public methods post actions to the ThreadInteractor.
 * The reducer folds the interactor's results, and those of the message-action and attachment
 * delegates, into ThreadDetailState. In init, the message-actions delegate is bound to the same
 * postAction, so its actions reach the same stream. Navigation, snackbars and permission requests
 * are OneShot fields that each start out empty.
 */
package com.vallelix.feature.threads

import android.content.Context
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.mappers.CommentMappers
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.delegates.attachments.AttachmentsAction
import com.vallelix.viewmodel.delegates.attachments.AttachmentsResult
import com.vallelix.viewmodel.delegates.messageactions.MessageActionResult
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import nl.vallelix.g4sforyou.R

/**
 * State of the thread screen. comment stays null until the first LoadingSucceed arrives.
 */
data class ThreadDetailState(
    val comment: CommentUiModel? = null,
    val isRefreshing: Boolean = false,
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val navigateToEditCommentScreen: OneShot<EditCommentScreen> = OneShot.empty(),
    val showSnackbar: OneShot<SnackbarData> = OneShot.empty(),
    val askForStoragePermission: OneShot<Unit> = OneShot.empty(),
) {
    /** The comment to open in the composer for editing. */
    data class EditCommentScreen(val commentEid: String)
}

/** A comment with its replies (CommentsThreadScreen). */
class ThreadDetailViewModel(
    interactor: ThreadInteractor,
    messageActionsViewModelDelegate: MessageActionsViewModelDelegate.Impl,
    private val commentMappers: CommentMappers,
    private val context: Context,
) : CoViewModel<Action, Result, ThreadDetailState>(interactor),
    MessageActionsViewModelDelegate by messageActionsViewModelDelegate {

    init {
        // Routes the delegate's message actions through this view model's postAction.
        bindMessageActions(::postAction)
    }

    override fun getDefaultState(): ThreadDetailState = ThreadDetailState()

    /**
     * A successful load replaces comment but leaves isRefreshing as it is. Results with no case
     * here, such as CheckLockSucceed, return the state unchanged.
     */
    override fun stateReducer(): (ThreadDetailState, Result) -> ThreadDetailState = { state, result ->
        when (result) {
            is CommentThreadResult.LoadingSucceed -> state.copy(
                comment = commentMappers.mapComment(result.comment, result.translatedMessage, result.currentUserEid)
            )
            // This and LoadingFailed are the only results that clear isRefreshing.
            CommentThreadResult.LoadingFinished -> state.copy(isRefreshing = false)
            is CommentThreadResult.LoadingFailed -> state.copy(isRefreshing = false, showSnackbar = OneShot(errorSnackbar()))
            is CommentThreadResult.Error -> state.copy(showSnackbar = OneShot(errorSnackbar()))
            is CommentThreadResult.EditCommentSucceeded -> state.copy(
                navigateToEditCommentScreen = OneShot(ThreadDetailState.EditCommentScreen(result.commentEid))
            )
            is MessageActionResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is AttachmentsResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is MessageActionResult.ActionFailed -> state.copy(showSnackbar = OneShot(errorSnackbar()))
            else -> state
        }
    }

    /**
     * Shows the comment [parentCommentEid] under [parentEid] with its stored translation and loads
     * it again ([isRefresh]: a pull to refresh).
     */
    @Suppress("UNUSED_PARAMETER")
    fun init(parentCommentEid: String, parentEid: String, isRefresh: Boolean = false, isCommentThread: Boolean = false) {
        // Uses parentCommentEid as both the message eid and the thread eid, with withTranslation
        // false and isRedesign true. parentEid, isRefresh and isCommentThread do not change the
        // action posted.
        postAction(CommentThreadAction.LoadData(parentCommentEid, parentCommentEid, withTranslation = false, isRedesign = true))
    }

    fun editComment(parentEid: String, commentEid: String) {
        // The reducer turns EditCommentSucceeded into navigateToEditCommentScreen for the returned
        // commentEid.
        postAction(CommentThreadAction.EditComment(parentEid, commentEid))
    }

    fun translate(messageEid: String) {
        // Uses the legacy translation action. The reducer has no result case specific to
        // translation.
        postAction(CommentThreadAction.TranslateCommentLegacy(messageEid))
    }

    fun removeTranslation(messageEid: String) {
        // Same as translate: a legacy action, and the reducer has no result case specific to it.
        postAction(CommentThreadAction.RemoveTranslationLegacy(messageEid))
    }

    fun handleUrlClick(url: String) {
        // An AttachmentsResult.Navigate result sets navigateTo.
        postAction(AttachmentsAction.HandleUrlClick(url))
    }

    /**
     * Every failure case in the reducer shows this same message, whatever the error was.
     */
    private fun errorSnackbar() = SnackbarData(message = context.getString(R.string.MESSAGE_ACTION_FAILED))
}
