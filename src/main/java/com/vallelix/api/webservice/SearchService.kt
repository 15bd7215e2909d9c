package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchService {

    /**
     * A page of what in the network matches [query]: its users, groups, posts, files (and pages),
     * of the one [type] when given ("user", "group", "message", "file", "page"), best match first.
     */
    @GET("networks/{network_eid}/search")
    suspend fun search(
        @Path("network_eid") networkEid: String,
        @Query("q") query: String,
        @Query("type") type: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): SearchResponse
}
