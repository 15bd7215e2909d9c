package com.vallelix.storage.repository.search

import com.vallelix.module.data.model.api.response.SearchResponse

/**
 * The first results of each type for the query searched last, so that searching the same query
 * again (e.g. coming back from a result) asks the server nothing.
 */
class GlobalSearchRepository {

    private var query: String? = null
    private var responses: Map<String, SearchResponse> = emptyMap()

    /** The responses by type stored for [query], or null when another query was searched last. */
    @Synchronized
    fun get(query: String): Map<String, SearchResponse>? = responses.takeIf { this.query == query }

    @Synchronized
    fun save(query: String, responses: Map<String, SearchResponse>) {
        this.query = query
        this.responses = responses
    }

    @Synchronized
    fun clear() {
        query = null
        responses = emptyMap()
    }
}
