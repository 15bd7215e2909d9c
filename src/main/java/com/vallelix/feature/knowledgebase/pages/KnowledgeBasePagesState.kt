package com.vallelix.feature.knowledgebase.pages

import com.vallelix.ui.models.CustomPageTileUiModel
import com.vallelix.viewmodel.rx.OneShot

/** The pages of a category or of a search, as [KnowledgeBasePagesViewModel] shows them. */
data class KnowledgeBasePagesState(
    val pages: List<CustomPageTileUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val hasMore: Boolean = false,
    val isRefreshing: Boolean = false,
    val isEmpty: Boolean = false,
    val error: OneShot<Throwable> = OneShot.empty(),
)
