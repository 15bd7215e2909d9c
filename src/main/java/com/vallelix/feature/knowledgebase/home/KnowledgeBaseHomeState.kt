/*
 * Holds the knowledge base home screen state and derives from it whether to show the full loading
 * view or the content.
 */
package com.vallelix.feature.knowledgebase.home

import com.vallelix.feature.knowledgebase.components.common.LoadingViewState
import com.vallelix.ui.models.CustomPageTileUiModel
import com.vallelix.ui.state.UiStateWithId
import com.vallelix.ui.state.UiStateWithIdDelegate
import com.vallelix.viewmodel.rx.OneShot

data class KnowledgeBaseHomeState(
    val isLoading: Boolean,
    val hasMore: Boolean,
    val isRefreshing: Boolean,
    val headerImageUrl: String?,
    val error: OneShot<Throwable>,
    val knowledgeBasePages: List<CustomPageTileUiModel> = emptyList(),
    val isEmpty: Boolean,
    val isHomeIntroTextVisible: Boolean,
) : UiStateWithId by UiStateWithIdDelegate() {
    /**
     * Gives Loading only while a load runs and no tiles exist yet; with isLoading true and three
     * pages it gives Content, so loaded tiles stay visible during later loads.
     */
    val loadingState: LoadingViewState
        get() = if (isLoading && knowledgeBasePages.isEmpty()) {
            LoadingViewState.Loading
        } else {
            LoadingViewState.Content
        }
}
