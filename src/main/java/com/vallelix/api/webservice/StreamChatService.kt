package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.StreamTokenResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** The app's API calls for Stream chat. */
interface StreamChatService {

    /** A Stream token for the signed-in user in the network. */
    @GET("networks/{network_eid}/chat/token/")
    suspend fun getToken(
        @Path("network_eid") networkEid: String
    ): StreamTokenResponse
}
