/*
 * Lists knowledge-base pages for a category or a search query. The query lives in
 * KnowledgeBasePagesViewModelDelegate.Impl, which posts LoadPages actions through this view model
 * to the interactor. The reducer folds the resulting results into KnowledgeBasePagesState.
 */
package com.vallelix.feature.knowledgebase.pages

import com.vallelix.feature.knowledgebase.KnowledgeBaseMappers
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result

/** The pages of a category ([showCategory]) or those matching a search ([search]). */
class KnowledgeBasePagesViewModel(
    interactor: KnowledgeBasePagesInteractorDelegate,
    private val knowledgeBaseMappers: KnowledgeBaseMappers,
    private val knowledgeBasePagesViewModelDelegate: KnowledgeBasePagesViewModelDelegate.Impl,
) : CoViewModel<KnowledgeBasePagesAction, Result, KnowledgeBasePagesState>(interactor),
    KnowledgeBasePagesViewModelDelegate by knowledgeBasePagesViewModelDelegate {

    init {
        // Until this runs, the delegate's postAction does nothing. After it, loadPages and
        // refreshPages from the delegate reach this view model's action stream.
        knowledgeBasePagesViewModelDelegate.setPostAction { postAction(it) }
    }

    override fun getDefaultState() = KnowledgeBasePagesState()

    /**
     * Each result is mapped in turn. LoadingStarted for a pull-to-refresh gives isLoading false
     * and isRefreshing true, and for any other load gives isLoading true. Loaded replaces the
     * whole list rather than appending, and an empty result sets isEmpty. Error keeps the current
     * pages and wraps the error in a OneShot.
     */
    override fun stateReducer(): (KnowledgeBasePagesState, Result) -> KnowledgeBasePagesState = { prevState, result ->
        when (result) {
            is KnowledgeBasePagesResult.KnowledgeBasePagesLoaded -> prevState.copy(
                pages = result.pages.map { knowledgeBaseMappers.mapToPageTileUiModel(it) },
                isEmpty = result.pages.isEmpty(),
            )
            is KnowledgeBasePagesResult.LoadingStarted -> prevState.copy(isLoading = !result.isRefreshing, isRefreshing = result.isRefreshing)
            is KnowledgeBasePagesResult.LoadingFinished -> prevState.copy(isLoading = false, hasMore = result.hasMore, isRefreshing = false)
            is KnowledgeBasePagesResult.Error -> prevState.copy(isLoading = false, isRefreshing = false, error = OneShot(result.error))
            else -> prevState
        }
    }

    /** Shows the pages of the category [categoryEid] from the first. */
    fun showCategory(categoryEid: String) {
        // search keeps whatever value it already had, so both filters go into the next LoadPages.
        knowledgeBasePagesViewModelDelegate.categoryEid = categoryEid
        loadPages(0)
    }

    /** Shows the pages matching [query] from the first. */
    fun search(query: String) {
        // categoryEid stays as it was, so a search runs within the last shown category, if any.
        knowledgeBasePagesViewModelDelegate.search = query
        loadPages(0)
    }
}
