/*
 * Holds the state of the page screen and turns its calls into actions for the interactor. init
 * subscribes to the stored page and, when there is an active network, loads the page from the
 * server. The translate button and link taps post further actions. Results come back through
 * stateReducer, which folds them into CustomPageState and converts a loaded PageModel, with its
 * translation data, into the UI model. onTranslateClick does nothing until init has stored a
 * request.
 */
package com.vallelix.ui.activities.custompage

import com.vallelix.module.data.model.domain.PageModel
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.ui.models.CustomPageUiModel
import com.vallelix.ui.models.KnowledgeBaseCategoryUIModel
import com.vallelix.ui.models.Translation
import com.vallelix.ui.models.TranslationState
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.usecase.translation.page.PageTranslationResult
import com.vallelix.util.Logger
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyAction
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyResult
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result

/** What the page screen shows: the page ([page], null until it is stored) and its translation. */
data class CustomPageState(
    val page: CustomPageUiModel? = null,
    val isLoading: Boolean = false,
    val pageTranslationAvailable: Boolean = false,
    val hasAutoTranslation: Boolean = false,
    val error: OneShot<Throwable> = OneShot.empty(),
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
)

/** A page of the network (or of a journey's step): loaded, stored and marked viewed on [init]. */
class CustomPageViewModel(
    interactor: CustomPageInteractor,
    private val networkRepositoryCo: NetworkRepositoryCo,
    private val logger: Logger,
) : CoViewModel<Action, Result, CustomPageState>(interactor) {

    /**
     * The last request passed to init. init compares against it to skip repeats, and
     * onTranslateClick uses it to name the page.
     */
    private var pageRequest: PageRequest? = null

    override fun getDefaultState() = CustomPageState()

    /**
     * Each result produces a copy of the previous state. A loaded page sets the page and both
     * translation flags together.
     */
    override fun stateReducer(): (CustomPageState, Result) -> CustomPageState = { prevState, result ->
        when (result) {
            is PageResult.PageLoaded -> prevState.copy(
                page = result.page.toUiModel(result.translationData),
                pageTranslationAvailable = result.pageTranslationAvailable,
                hasAutoTranslation = result.translationData.hasAutoTranslation,
            )
            // Start and finish set the loading flag, and both kinds of error also clear it.
            PageResult.LoadingStarted -> prevState.copy(isLoading = true)
            PageResult.LoadingFinished -> prevState.copy(isLoading = false)
            is PageResult.PageLoadingError -> prevState.copy(isLoading = false, error = OneShot(result.error))
            is PageResult.PageTranslationError -> prevState.copy(isLoading = false, error = OneShot(result.error))
            is HtmlBodyResult.Navigate -> prevState.copy(navigateTo = OneShot(result.navigateTo))
            else -> {
                // Any other result is reported and leaves the state unchanged.
                logger.report("Unhandled result: ${result::class.java.simpleName}")
                prevState
            }
        }
    }

    /** Shows the page of [request]; a second call for the same page does nothing. */
    fun init(request: PageRequest) {
        // A request equal to the last one (compared with ==) posts nothing, so recompositions and
        // re-entries don't subscribe twice.
        if (pageRequest == request) return
        pageRequest = request
        postAction(PageAction.SubscribeToData(request))
        // Without an active network only the subscription runs, and the screen shows whatever page
        // is already stored.
        networkEid()?.let { postAction(PageAction.LoadDynamicPage(it, request)) }
    }

    /**
     * The translate button ([translationState]: the page's now): a translated page goes back to its original; an original one shows
     * its automatic translation when it has one, else asks the server for a translation.
     */
    fun onTranslateClick(translationState: TranslationState, hasAutoTranslation: Boolean) {
        val request = pageRequest ?: return
        // A TRANSLATED page toggles back to the original. An ORIGINAL page with an automatic
        // translation toggles to it. An ORIGINAL page without one falls through to a server
        // request.
        if (translationState == TranslationState.TRANSLATED || hasAutoTranslation) {
            postAction(PageAction.ToggleTranslation(request, translationState))
        } else {
            // Without an active network the server translation is not requested.
            networkEid()?.let { postAction(PageAction.TranslatePage(it, request)) }
        }
    }

    fun onLinkClicked(url: String) = postAction(HtmlBodyAction.LinkClicked(url))

    private fun networkEid(): String? = networkRepositoryCo.getActiveNetwork()?.eid

    private fun PageModel.toUiModel(translationData: PageTranslationResult): CustomPageUiModel {
        // A missing translation state counts as ORIGINAL.
        val translationState = translationData.translationState ?: TranslationState.ORIGINAL
        return CustomPageUiModel(
            translation = translationData.body?.let { Translation(translationData.title, it) },
            isTranslationActive = translationState == TranslationState.TRANSLATED,
            eid = eid,
            type = type,
            permissions = permissions,
            body = translationData.body ?: body,
            mentions = mentions,
            title = translationData.title ?: title,
            category = category?.let { KnowledgeBaseCategoryUIModel(it.eid, it.name) },
            headerImageUrl = headerImageUrl,
            recipientsBadge = null,
            translationState = translationState,
            originalLanguage = translationData.autoTranslationOriginalLanguage,
            translationLanguage = translationData.autoTranslationLanguage,
        )
    }
}
