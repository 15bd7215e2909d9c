package com.vallelix.feature.search.global

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.feature.search.global.usecase.GlobalSearchForAllResultsUseCase
import com.vallelix.feature.search.global.usecase.GlobalSearchQueryProvider
import com.vallelix.feature.search.global.usecase.GlobalSearchUseCase
import com.vallelix.feature.search.global.usecase.GlobalSearchUseCase.SearchState
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.OneShot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class GlobalSearchState(
    val query: String = "",
    val search: SearchState = SearchState.Idle,
    /** All results of one type, when the user asked to see them; null shows the overview. */
    val allResults: GlobalSearchSectionUiModel? = null,
    val isLoadingAllResults: Boolean = false,
    val error: OneShot<Throwable> = OneShot.empty(),
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
)

/** The network's search: the query typed, its results by type, all results of one type, opening one. */
class GlobalSearchViewModel(
    private val globalSearchUseCase: GlobalSearchUseCase,
    private val globalSearchForAllResultsUseCase: GlobalSearchForAllResultsUseCase,
    private val globalSearchQueryProvider: GlobalSearchQueryProvider,
    private val searchNavigationHandler: SearchNavigationHandler,
    private val sharedStorageUtils: SharedStorageUtils,
) : ViewModel() {

    private val state = MutableStateFlow(GlobalSearchState(query = globalSearchQueryProvider.queryFlow.value))

    val uiState: StateFlow<GlobalSearchState> = state.asStateFlow()

    private val networkEid: String get() = sharedStorageUtils.getNetworkEid().orEmpty()

    init {
        viewModelScope.launch {
            globalSearchUseCase.execute(networkEid).collect { search ->
                state.update { it.copy(search = search, allResults = null) }
            }
        }
    }

    fun onQueryChange(query: String) {
        globalSearchQueryProvider.setQuery(query)
        state.update { it.copy(query = query) }
    }

    /** Shows the results of [type] for the query: those loaded before with one page more, or the first page. */
    fun showAllResults(type: GlobalSearchType) = loadAllResults(type)

    /** Adds the next page to the results of the type shown, when there is one. */
    fun loadMore() {
        state.value.allResults?.takeIf { it.hasMore }?.let { loadAllResults(it.type) }
    }

    fun closeAllResults() {
        state.update { it.copy(allResults = null) }
    }

    fun openResult(result: GlobalSearchResultUiModel) {
        viewModelScope.launch {
            searchNavigationHandler.getNavigateTo(result, networkEid)?.let { navigateTo ->
                state.update { it.copy(navigateTo = OneShot(navigateTo)) }
            }
        }
    }

    private fun loadAllResults(type: GlobalSearchType) {
        state.update { it.copy(isLoadingAllResults = true) }
        viewModelScope.launch {
            runCatching { globalSearchForAllResultsUseCase.loadNextPage(networkEid, type) }
                .onSuccess { section -> state.update { it.copy(allResults = section, isLoadingAllResults = false) } }
                .onFailure { error -> state.update { it.copy(isLoadingAllResults = false, error = OneShot(error)) } }
        }
    }
}
