/*
 * Reduces the results of NewsInteractor and of its attachment, HTML body and message-action
 * delegates into NewsItemState. NewsChanged is mapped through FeedMappers into a news tile, with
 * any translation laid over it. Navigation from links, attachments and message actions becomes a
 * one-time navigateTo, and every failure becomes the same snackbar. The public methods only post
 * actions; their effects reach the screen as later results.
 */
package com.vallelix.feature.news.detail

import android.content.Context
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.models.mappers.FeedMappers
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.delegates.attachments.AttachmentsAction
import com.vallelix.viewmodel.delegates.attachments.AttachmentsResult
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyAction
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyResult
import com.vallelix.viewmodel.delegates.messageactions.MessageActionResult
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import nl.vallelix.g4sforyou.R

/** A news item with its comments (NewsDetailsScreen): reading, acknowledging, translating it, its message actions. */
class NewsDetailViewModel(
    interactor: NewsInteractor,
    messageActionsViewModelDelegate: MessageActionsViewModelDelegate.Impl,
    private val feedMappers: FeedMappers,
    private val context: Context,
) : CoViewModel<Action, Result, NewsItemState>(interactor),
    MessageActionsViewModelDelegate by messageActionsViewModelDelegate {

    /**
     * Gives the message-actions delegate this view model's postAction to send its actions with.
     */
    init {
        bindMessageActions(::postAction)
    }

    override fun getDefaultState(): NewsItemState = NewsItemState()

    /**
     * isRefreshing follows the flag of LoadingStarted, so a first load (forceRefresh false) shows
     * no refresh indicator; LoadingFinished and Error clear it. A NewsChanged that FeedMappers
     * does not map to a NewsTileUiModel leaves the state as it was. A delete closes the screen
     * only when the deleted eid is the shown item's, so deleting another message changes nothing
     * here.
     */
    override fun stateReducer(): (NewsItemState, Result) -> NewsItemState = { state, result ->
        when (result) {
            is NewsResult.LoadingStarted -> state.copy(isRefreshing = result.isRefresh)
            NewsResult.LoadingFinished -> state.copy(isRefreshing = false)
            is NewsResult.NewsChanged ->
                (feedMappers.mapFeedItem(result.news, result.currentUserEid) as? NewsTileUiModel)
                    ?.let { state.copy(newsItem = it.withTranslation(result.translation)) } ?: state
            is NewsResult.Error -> state.copy(isRefreshing = false, showSnackbar = OneShot(errorSnackbar()))
            is HtmlBodyResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is AttachmentsResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is MessageActionResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is MessageActionResult.ActionFailed -> state.copy(showSnackbar = OneShot(errorSnackbar()))
            is MessageActionResult.ActionSucceeded -> when {
                // The news item itself was deleted: nothing is left to show.
                result.action is MessageDetailAction.Delete && result.action.messageEid == state.newsItem?.eid ->
                    state.copy(navigateTo = OneShot(CloseScreen))
                else -> state
            }
            else -> state
        }
    }

    /** Shows the news item [newsEid]; [forceRefresh] loads it again on a pull to refresh. */
    fun init(newsEid: String, forceRefresh: Boolean = false) {
        // In the interactor this both loads the item and restarts following it in KEEP mode,
        // dropping any Translate or RemoveTranslation still in effect.
        postAction(NewsAction.LoadNews(newsEid, forceRefresh))
    }

    /** A link in the news body was tapped. */
    fun onLinkClicked(url: String) {
        postAction(HtmlBodyAction.LinkClicked(url))
    }

    /** A URL attachment was tapped. */
    fun handleUrlClick(url: String) {
        postAction(AttachmentsAction.HandleUrlClick(url))
    }

    fun acknowledgeRead(newsEid: String) {
        postAction(NewsAction.AcknowledgeRead(newsEid))
    }

    /**
     * Switches the followed item to a freshly loaded translation; removeTranslation switches it
     * back to the stored original.
     */
    fun translate(newsEid: String) {
        postAction(NewsAction.Translate(newsEid))
    }

    fun removeTranslation(newsEid: String) {
        postAction(NewsAction.RemoveTranslation(newsEid))
    }

    /**
     * A null translation leaves the tile as it is. Otherwise the body text is replaced and marked
     * translated, but the title only when the translation has one: a translation with title null
     * and body "x" keeps the original title and shows "x".
     */
    private fun NewsTileUiModel.withTranslation(translation: TranslationModel?): NewsTileUiModel =
        if (translation == null) {
            this
        } else {
            copy(
                title = translation.title ?: title,
                body = body.copy(fullText = translation.body, isTranslated = true),
                isTranslationActive = true,
            )
        }

    private fun errorSnackbar() = SnackbarData(message = context.getString(R.string.MESSAGE_ACTION_FAILED))
}
