package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.StreamUserSyncRequest
import com.vallelix.module.data.model.api.response.StreamTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The app's API calls for Stream chat. */
interface StreamChatService {

    /** A Stream token for the signed-in user in the network. */
    @GET("networks/{network_eid}/chat/token/")
    suspend fun getToken(
        @Path("network_eid") networkEid: String
    ): StreamTokenResponse

    /** Asks the server to bring the chat accounts of the profiles in the body up to date. */
    @POST("networks/{network_eid}/chat/users/sync/")
    suspend fun syncUsers(
        @Path("network_eid") networkEid: String,
        @Body body: StreamUserSyncRequest
    ): Response<Unit>
}
