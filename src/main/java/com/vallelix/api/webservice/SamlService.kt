package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.SamlBridgeUrlResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** Signing in to the network's apps through SAML. */
interface SamlService {

    /** The address that opens the app [appEid] with the signed-in user signed in to it too. */
    @GET("networks/{network_eid}/apps/{app_eid}/saml/bridge")
    suspend fun getSamlBridgeUrl(
        @Path("network_eid") networkEid: String,
        @Path("app_eid") appEid: String
    ): SamlBridgeUrlResponse
}
