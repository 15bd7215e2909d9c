/*
 * Declares the two Retrofit suspend calls that record the user's answer on usage tracking in a
 * network.
 */
package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.TrackingResponse
import retrofit2.http.POST
import retrofit2.http.Path

/** The user's consent to usage tracking. */
interface TrackingService {

    /**
     * Sends no body: the network in the path is all the call needs.
     */
    @POST("networks/{network_eid}/tracking/accept")
    suspend fun acceptTrackingCo(
        @Path("network_eid") networkEid: String
    ): TrackingResponse

    /**
     * Answers with the same TrackingResponse type as accepting.
     */
    @POST("networks/{network_eid}/tracking/decline")
    suspend fun declineTrackingCo(
        @Path("network_eid") networkEid: String
    ): TrackingResponse
}
