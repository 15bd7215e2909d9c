package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.alerts.AlertsCollectionResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The app's API calls whose models are read with kotlinx.serialization (the network Json);
 * its calls come with the repositories that use them.
 */
interface VallelixServiceKtx {

    /**
     * A page of the signed-in user's alerts, newest first: at most [limit], created before [before]
     * (an ISO-8601 date; the newest when null). The embeds come in [embed] (see AlertListEmbedProvider).
     */
    @GET("networks/{network_eid}/alerts/")
    suspend fun getAlerts(
        @Path("network_eid") networkEid: String,
        @QueryMap embed: Map<String, String>,
        @Query("before") before: String?,
        @Query("limit") limit: Int
    ): AlertsCollectionResponse

    /** Marks all of the signed-in user's alerts as read. */
    @POST("networks/{network_eid}/alerts/read")
    suspend fun markAlertsRead(
        @Path("network_eid") networkEid: String
    )

    /** Marks the alert [alertEid] as read. */
    @POST("networks/{network_eid}/alerts/{alert_eid}/read")
    suspend fun markAlertRead(
        @Path("network_eid") networkEid: String,
        @Path("alert_eid") alertEid: String
    )
}
