package com.vallelix.feature.search.global.usecase

import com.vallelix.api.webservice.SearchService
import com.vallelix.feature.search.global.GlobalSearchSectionUiModel
import com.vallelix.feature.search.global.GlobalSearchType
import com.vallelix.module.data.model.api.response.SearchResponse
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.search.GlobalSearchRepository
import com.vallelix.util.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Searches the network for the query the user types: the first few results of each type, with how
 * many match in all.
 */
class GlobalSearchUseCase(
    private val searchService: SearchService,
    private val searchRepository: GlobalSearchRepository,
    private val searchQueryProvider: GlobalSearchQueryProvider,
    private val globalSearchMapper: GlobalSearchMapper,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
    private val logger: Logger,
) {

    /** Where the search of one query stands. */
    sealed class SearchState {
        /** No query: nothing is searched and no results are shown. */
        data object Idle : SearchState()
        data class Searching(val query: String) : SearchState()
        data class Loaded(val query: String, val sections: List<GlobalSearchSectionUiModel>) : SearchState()
        data class Failed(val query: String, val error: Throwable) : SearchState()
    }

    /**
     * The search of each query typed in [networkEid], once typing pauses; a newer query cancels the
     * search of the one before. An empty query searches nothing and forgets the last results.
     */
    @OptIn(FlowPreview::class)
    fun execute(networkEid: String): Flow<SearchState> = searchQueryProvider.queryFlow
        .map { it.trim() }
        .debounce { if (it.isEmpty()) 0L else DEBOUNCE_MS }
        .distinctUntilChanged()
        .transformLatest { query ->
            if (query.isEmpty()) {
                searchRepository.clear()
                emit(SearchState.Idle)
                return@transformLatest
            }
            emit(SearchState.Searching(query))
            val state = try {
                SearchState.Loaded(query, search(networkEid, query))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.report("Search failed", e, asWarning = true)
                SearchState.Failed(query, e)
            }
            emit(state)
        }

    private suspend fun search(networkEid: String, query: String): List<GlobalSearchSectionUiModel> {
        val types = searchedTypes()
        val responses = searchRepository.get(query) ?: coroutineScope {
            types.map { type ->
                async { type.key to searchService.search(networkEid, query, type.key, 0, RESULTS_PER_TYPE) }
            }.awaitAll().toMap()
        }.also { searchRepository.save(query, it) }
        return types.mapNotNull { type ->
            val response: SearchResponse = responses[type.key] ?: return@mapNotNull null
            globalSearchMapper.mapSection(type, response.embedded?.results.orEmpty(), response.total)
                .takeIf { it.results.isNotEmpty() }
        }
    }

    /** Pages are searched only where the network has the knowledge base. */
    private suspend fun searchedTypes(): List<GlobalSearchType> {
        val toggles = featureToggleRepositoryCo.getCombinedTogglesFlow().first()
        return GlobalSearchType.entries.filter { it != GlobalSearchType.PAGE || toggles.isKnowledgeBaseEnabled }
    }

    private companion object {
        const val DEBOUNCE_MS = 300L
        const val RESULTS_PER_TYPE = 3
    }
}
