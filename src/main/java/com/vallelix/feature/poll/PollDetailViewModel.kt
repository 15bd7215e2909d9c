/*
 * Keeps the poll detail screen's state. Each public method posts one PollDetailAction to
 * PollDetailInteractor, and stateReducer folds every result, including those of the message
 * actions delegate, into a new PollDetailState. The delegate is bound in the init block, so its
 * actions enter through the same postAction path.
 */
package com.vallelix.feature.poll

import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.models.mappers.FeedMappers
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.delegates.messageactions.MessageActionResult
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result

/**
 * The reducer keeps showRetractVoteConfirmation consistent: its first value is true exactly when
 * its second is a non-null poll eid.
 */
data class PollDetailState(
    val poll: PollTileUiModel? = null,
    val isRefreshing: Boolean = false,
    /** Whether to ask for confirmation before retracting the vote, and on which poll. */
    val showRetractVoteConfirmation: Pair<Boolean, String?> = false to null,
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val showSnackbar: OneShot<SnackbarData> = OneShot.empty(),
)

/** A poll's details screen (PollDetailsScreen): the poll, voting and taking the vote back, its message actions. */
class PollDetailViewModel(
    interactor: PollDetailInteractor,
    messageActionsViewModelDelegate: MessageActionsViewModelDelegate.Impl,
    private val feedMappers: FeedMappers,
) : CoViewModel<Action, Result, PollDetailState>(interactor),
    MessageActionsViewModelDelegate by messageActionsViewModelDelegate {

    init {
        // Routes the delegate's actions through postAction, so they reach the interactor together
        // with the poll's own actions.
        messageActionsViewModelDelegate.bindMessageActions { postAction(it) }
    }

    override fun getDefaultState() = PollDetailState()

    /**
     * Example: ShowRetractVoteConfirmation("p1") gives true to "p1", and
     * ShowRetractVoteConfirmation(null) gives false to null. A PollChanged that the mapper does
     * not turn into a PollTileUiModel leaves the state, and the shown poll, unchanged. Error also
     * clears isRefreshing, because a failed load never sends LoadingFinished.
     */
    override fun stateReducer(): (PollDetailState, Result) -> PollDetailState = { state, result ->
        when (result) {
            is PollDetailResult.LoadingStarted -> state.copy(isRefreshing = result.isRefresh)
            PollDetailResult.LoadingFinished -> state.copy(isRefreshing = false)
            is PollDetailResult.PollChanged ->
                (feedMappers.mapFeedItem(result.poll, result.currentUserEid) as? PollTileUiModel)
                    ?.let { state.copy(poll = it) } ?: state
            is PollDetailResult.ShowRetractVoteConfirmation ->
                state.copy(showRetractVoteConfirmation = (result.pollEid != null) to result.pollEid)
            is PollDetailResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is PollDetailResult.Error -> state.copy(isRefreshing = false, showSnackbar = OneShot(errorSnackbar(result.error)))
            is MessageActionResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is MessageActionResult.ActionFailed -> state.copy(showSnackbar = OneShot(errorSnackbar(result.error)))
            else -> state
        }
    }

    /**
     * Calling this again with another eid replaces the followed poll, because the interactor
     * cancels the older load and subscription. With refresh true the refreshing flag is set while
     * the fetch runs.
     */
    fun init(pollEid: String, refresh: Boolean = false) {
        postAction(PollDetailAction.LoadPoll(pollEid, refresh))
    }

    /** Asks to confirm taking back the vote on [pollEid], or takes it back once [confirmed]. */
    fun retractVote(pollEid: String, confirmed: Boolean) {
        // The usual sequence is a call with confirmed false, which opens the prompt, then a call
        // with true from the dialog.
        postAction(PollDetailAction.RetractVote(pollEid, confirmed))
    }

    fun cancelRetractVote() {
        postAction(PollDetailAction.CancelRetractVote)
    }

    fun translate(eid: String) {
        postAction(PollDetailAction.Translate(eid))
    }

    fun removeTranslation(eid: String) {
        postAction(PollDetailAction.RemoveTranslation(eid))
    }

    fun handleUrlClick(url: String) {
        postAction(PollDetailAction.HandleUrlClick(url))
    }

    /**
     * A Throwable without a message gives an empty snackbar text.
     */
    private fun errorSnackbar(error: Throwable) = SnackbarData(message = error.message.orEmpty())
}
