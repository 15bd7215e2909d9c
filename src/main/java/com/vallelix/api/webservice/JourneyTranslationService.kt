package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.JourneyTranslationResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Translations of journeys; its calls come with the journey translation repository. */
interface JourneyTranslationService {

    /** The translation of the step [stepEid] (of the kind [stepType], e.g. "page") of a journey. */
    @GET("networks/{network_eid}/journeys/{journey_eid}/steps/{step_eid}/translation")
    suspend fun getStepTranslation(
        @Path("network_eid") networkEid: String,
        @Path("journey_eid") journeyEid: String,
        @Path("step_eid") stepEid: String,
        @Query("stepType") stepType: String
    ): JourneyTranslationResponse
}
