package com.vallelix.storage.repository.search

import com.vallelix.module.data.model.api.response.SearchResultResponse

/** All results of one type loaded so far for one query, page after page, and how many match in all. */
class GlobalSearchAllResultsRepository {

    data class AllResults(
        val query: String,
        val type: String,
        val results: List<SearchResultResponse>,
        val total: Int,
    )

    private var allResults: AllResults? = null

    /** What is loaded for [query] and [type], or null when nothing is. */
    @Synchronized
    fun get(query: String, type: String): AllResults? = allResults?.takeIf { it.query == query && it.type == type }

    /** Adds the next page [results] of [query] and [type] (a first page when another was loaded before). */
    @Synchronized
    fun append(query: String, type: String, results: List<SearchResultResponse>, total: Int): AllResults {
        val loaded = get(query, type)?.results.orEmpty()
        return AllResults(query, type, loaded + results, total).also { allResults = it }
    }
}
