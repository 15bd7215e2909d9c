/*
 * Holds what the knowledge-base screens and the category navigator share, kept for as long as the
 * view model lives. On creation, one coroutine copies every emission of the repository's
 * categoriesFlow into the state. A second coroutine asks the repository to fetch the categories of
 * the first active network. The state's categories come only from the flow; the fetch's result is
 * not read here.
 */
package com.vallelix.feature.knowledgebase.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.module.data.model.api.response.KnowledgeBaseCategoriesResponse.Embedded.KnowledgeBaseCategory
import com.vallelix.storage.repository.knowledgebase.KnowledgeBaseCategoriesRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.util.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * What the knowledge base's destinations and its category navigator share: the categories, the
 * parent category whose subcategories the navigator shows (null: the top level) and the
 * navigator list's scroll position.
 */
class KnowledgebaseSharedViewModel(
    private val knowledgeBaseCategoriesRepository: KnowledgeBaseCategoriesRepository,
    private val networkRepositoryCo: NetworkRepositoryCo,
) : ViewModel() {

    /**
     * The LazyListState is created with the default state, and copy() carries the same instance
     * forward, so the navigator's scroll position outlives a single sheet.
     */
    data class State(
        val lazyListState: LazyListState = LazyListState(),
        val selectedParentCategory: KnowledgeBaseCategory? = null,
        val categories: List<KnowledgeBaseCategory> = emptyList(),
    )

    private val uiState = MutableStateFlow(State())

    init {
        viewModelScope.launch {
            knowledgeBaseCategoriesRepository.categoriesFlow.collect { categories ->
                uiState.update { it.copy(categories = categories) }
            }
        }
        viewModelScope.launch {
            // Waits for the first active network before fetching. A failure is only logged as a
            // warning, and the categories then stay at whatever the flow emits.
            runCatching { knowledgeBaseCategoriesRepository.fetchCategories(networkRepositoryCo.activeNetworkFlow.first().eid) }
                .onFailure { Logger.reportWarning(TAG, "Failed to load the knowledge base's categories: $it") }
        }
    }

    @Composable
    fun observeUiState(): androidx.compose.runtime.State<State> = uiState.collectAsState()

    /**
     * Passing null returns the navigator to the top level.
     */
    fun selectParentCategory(category: KnowledgeBaseCategory?) {
        uiState.update { it.copy(selectedParentCategory = category) }
    }

    private companion object {
        const val TAG = "KnowledgebaseShared"
    }
}
