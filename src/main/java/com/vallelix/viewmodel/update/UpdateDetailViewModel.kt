/*
 * Turns the update details screen's calls into actions for UpdateDetailInteractor, then folds its
 * results and those of the shared message actions into an UpdateDetailState. A LoadingSucceed maps
 * the stored update to a tile, applies any active translation and replaces the shown update.
 * Failures from either source appear only as the same generic snackbar. Deleting the shown update
 * closes the screen.
 */
package com.vallelix.viewmodel.update

import android.content.Context
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.models.UpdateTileUiModel
import com.vallelix.ui.models.mappers.FeedMappers
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.delegates.messageactions.MessageActionResult
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import nl.vallelix.g4sforyou.R

/** An update with its comments (UpdateDetailsScreen). */
class UpdateDetailViewModel(
    interactor: UpdateDetailInteractor,
    messageActionsViewModelDelegate: MessageActionsViewModelDelegate.Impl,
    private val feedMappers: FeedMappers,
    private val context: Context,
) : CoViewModel<Action, Result, UpdateDetailState>(interactor),
    MessageActionsViewModelDelegate by messageActionsViewModelDelegate {

    init {
        // Binds the delegate's message actions to postAction, so they reach the interactor's
        // MessageDetailAction stream and their results come back through this reducer.
        bindMessageActions(::postAction)
    }

    override fun getDefaultState(): UpdateDetailState = UpdateDetailState()

    /**
     * A null mapping, or a mapped item that is not an UpdateTileUiModel, sets update to null. An
     * ActionSucceeded for another message or another action, and any unmatched result, leave the
     * state as it is.
     */
    override fun stateReducer(): (UpdateDetailState, Result) -> UpdateDetailState = { state, result ->
        when (result) {
            is UpdateDetailResult.LoadingStarted -> state.copy(isRefreshing = result.isClean)
            // Clears the indicator whether or not LoadingStarted set it, so a load without isClean
            // never leaves it on.
            UpdateDetailResult.LoadingFinished -> state.copy(isRefreshing = false)
            is UpdateDetailResult.LoadingSucceed -> state.copy(
                update = (feedMappers.mapFeedItem(result.update, result.currentUserEid) as? UpdateTileUiModel)
                    ?.withTranslation(result.translation)
            )
            is UpdateDetailResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is UpdateDetailResult.Error -> state.copy(isRefreshing = false, showSnackbar = OneShot(errorSnackbar()))
            is MessageActionResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is MessageActionResult.ActionFailed -> state.copy(showSnackbar = OneShot(errorSnackbar()))
            is MessageActionResult.ActionSucceeded -> when {
                // The update itself was deleted: nothing is left to show.
                result.action is MessageDetailAction.Delete && result.action.messageEid == state.update?.eid ->
                    state.copy(navigateTo = OneShot(CloseScreen))
                else -> state
            }
            else -> state
        }
    }

    /** Shows the update [updateEid]; [isClean] loads it again from the server as a refresh. */
    fun init(updateEid: String, isClean: Boolean = false) {
        postAction(UpdateDetailAction.LoadData(updateEid, isClean))
    }

    fun translate(messageEid: String) {
        postAction(UpdateDetailAction.Translate(messageEid))
    }

    fun removeTranslation(messageEid: String) {
        postAction(UpdateDetailAction.RemoveTranslation(messageEid))
    }

    fun handleUrlClick(url: String) {
        postAction(UpdateDetailAction.HandleUrlClick(url))
    }

    /**
     * A null translation leaves the tile as mapped, in its original text.
     */
    private fun UpdateTileUiModel.withTranslation(translation: TranslationModel?): UpdateTileUiModel =
        if (translation == null) {
            this
        } else {
            // Only the body's text changes, and both translation flags are set true together.
            copy(body = body.copy(fullText = translation.body, isTranslated = true), isTranslationActive = true)
        }

    /**
     * The text is read from context's resources on each error, so it follows the current
     * configuration.
     */
    private fun errorSnackbar() = SnackbarData(message = context.getString(R.string.MESSAGE_ACTION_FAILED))
}
