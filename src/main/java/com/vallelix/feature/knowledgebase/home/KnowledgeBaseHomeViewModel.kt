/*
 * Drives the knowledge base home screen by reducing results into KnowledgeBaseHomeState. Actions
 * go through postAction to the interactor, and each Result passes through stateReducer to build
 * the next state. The page-loading members come from the pages delegate, which receives this view
 * model's postAction so its actions take the same path. Construction wires that callback first and
 * then posts Init.
 */
package com.vallelix.feature.knowledgebase.home

import com.vallelix.feature.knowledgebase.KnowledgeBaseMappers
import com.vallelix.feature.knowledgebase.pages.KnowledgeBasePagesResult
import com.vallelix.feature.knowledgebase.pages.KnowledgeBasePagesViewModelDelegate
import com.vallelix.util.Logger
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result

internal class KnowledgeBaseHomeViewModel(
    interactor: KnowledgeBaseHomeInteractor,
    private val logger: Logger,
    private val knowledgeBaseMappers: KnowledgeBaseMappers,
    private val knowledgeBasePagesViewModelDelegate: KnowledgeBasePagesViewModelDelegate.Impl,
) : CoViewModel<Action, Result, KnowledgeBaseHomeState>(interactor),
    KnowledgeBasePagesViewModelDelegate by knowledgeBasePagesViewModelDelegate {

    /**
     * setPostAction runs before init(), so any action the delegate posts already has a route into
     * the view model.
     */
    init {
        knowledgeBasePagesViewModelDelegate.setPostAction {
            postAction(it)
        }
        init()
    }

    override fun getDefaultState() = KnowledgeBaseHomeState(
        isLoading = false,
        hasMore = false,
        isRefreshing = false,
        headerImageUrl = null,
        error = OneShot.empty(),
        knowledgeBasePages = emptyList(),
        isEmpty = false,
        isHomeIntroTextVisible = false,
    )

    override fun stateReducer(): (KnowledgeBaseHomeState, Result) -> KnowledgeBaseHomeState =
        { prevState, result ->
            when (result) {
                is KnowledgeBaseHomeResult.OnInit -> {
                    prevState.copy(
                        headerImageUrl = result.headerImageUrl,
                        isHomeIntroTextVisible = result.isHomeIntroTextVisible,
                    )
                }

                is KnowledgeBasePagesResult.KnowledgeBasePagesLoaded -> {
                    // isEmpty comes from the raw result, so an empty page list sets it true and
                    // clears the tiles.
                    prevState.copy(
                        knowledgeBasePages = result.pages.map { pageModel ->
                            knowledgeBaseMappers.mapToPageTileUiModel(pageModel)
                        },
                        isEmpty = result.pages.isEmpty(),
                    )
                }

                is KnowledgeBasePagesResult.LoadingFinished -> {
                    // Ends both loading modes at once and records whether more pages can be
                    // fetched.
                    prevState.copy(
                        isLoading = false,
                        hasMore = result.hasMore,
                        isRefreshing = false,
                    )
                }

                is KnowledgeBasePagesResult.LoadingStarted -> {
                    // A refresh sets isRefreshing and keeps isLoading false, so loadingState stays
                    // Content; a plain load sets isLoading true.
                    prevState.copy(
                        isLoading = if (result.isRefreshing) false else true,
                        isRefreshing = result.isRefreshing,
                    )
                }

                is KnowledgeBasePagesResult.Error -> {
                    // Clears the plain loading flag and stores the error; pages and isRefreshing
                    // keep their earlier values.
                    prevState.copy(
                        isLoading = false,
                        error = OneShot(result.error),
                    )
                }

                is KnowledgeBaseHomeResult.Error -> {
                    // Home errors only set error and leave every loading flag as it was.
                    prevState.copy(
                        error = OneShot(result.error),
                    )
                }

                else -> {
                    // Any other result is reported and leaves the state unchanged.
                    logger.report("Unhandled result: ${result::class.java.simpleName}")
                    prevState
                }
            }
        }

    fun init() {
        postAction(KnowledgeBaseHomeAction.Init)
    }
}
