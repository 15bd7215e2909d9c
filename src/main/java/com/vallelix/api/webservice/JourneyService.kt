package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.CustomPageResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** Journeys: the guided series of pages and steps the network sets up for its users. */
interface JourneyService {

    /** The page [pageEid] of the journey [journeyEid]. */
    @GET("networks/{network_eid}/journeys/{journey_eid}/pages/{page_eid}/?embed=images,videos,files")
    suspend fun getJourneyPage(
        @Path("network_eid") networkEid: String,
        @Path("journey_eid") journeyEid: String,
        @Path("page_eid") pageEid: String
    ): CustomPageResponse
}
