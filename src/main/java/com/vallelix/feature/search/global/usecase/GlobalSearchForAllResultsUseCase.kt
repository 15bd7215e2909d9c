package com.vallelix.feature.search.global.usecase

import com.vallelix.api.webservice.SearchService
import com.vallelix.feature.search.global.GlobalSearchSectionUiModel
import com.vallelix.feature.search.global.GlobalSearchType
import com.vallelix.storage.repository.search.GlobalSearchAllResultsRepository
import com.vallelix.util.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** All results of one type for the current query, loaded a page at a time. */
class GlobalSearchForAllResultsUseCase(
    private val searchService: SearchService,
    private val searchAllResultsRepository: GlobalSearchAllResultsRepository,
    private val globalSearchQueryProvider: GlobalSearchQueryProvider,
    private val globalSearchMapper: GlobalSearchMapper,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * The results of [type] loaded so far in [networkEid] with the next page added, when there is
     * one. With an empty query there are none.
     */
    suspend fun loadNextPage(networkEid: String, type: GlobalSearchType): GlobalSearchSectionUiModel =
        withContext(ioDispatcher) {
            val query = globalSearchQueryProvider.currentQuery
            if (query.isEmpty()) return@withContext GlobalSearchSectionUiModel(type, emptyList(), 0)
            val loaded = searchAllResultsRepository.get(query, type.key)
            val allResults = if (loaded != null && loaded.results.size >= loaded.total) {
                loaded
            } else {
                val offset = loaded?.results?.size ?: 0
                logger.debug("Search \"$query\": ${type.key} from $offset")
                val page = searchService.search(networkEid, query, type.key, offset, PAGE_SIZE)
                searchAllResultsRepository.append(query, type.key, page.embedded?.results.orEmpty(), page.total)
            }
            globalSearchMapper.mapSection(type, allResults.results, allResults.total)
        }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
