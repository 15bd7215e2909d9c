/*
 * Declares the Retrofit suspend call that reads one app of a network.
 */
package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.ApplicationResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** The apps linked into a network. */
interface AppsService {

    /**
     * Embeds the app's entries, the list that ApiJsonResponseParsers.getBestAppEntry chooses from
     * to open the app.
     */
    @GET("networks/{network_eid}/apps/{app_eid}/?embed=entries")
    suspend fun getApp(
        @Path("network_eid") networkEid: String?,
        @Path("app_eid") appEid: String?
    ): ApplicationResponse
}
