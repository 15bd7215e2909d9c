package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.UpdateGroupAvatarRequest
import com.vallelix.module.data.model.api.request.UpdateGroupCoverRequest
import com.vallelix.module.data.model.api.response.FeedbackResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** Groups of a network. */
interface GroupService {

    /** Changes are sent with POST to the group resource itself, like a user's profile. */
    @POST("networks/{network_eid}/groups/{group_eid}/")
    suspend fun updateCoverImage(
        @Path("network_eid") networkEid: String,
        @Path("group_eid") groupEid: String,
        @Body request: UpdateGroupCoverRequest
    ): FeedbackResponse

    @POST("networks/{network_eid}/groups/{group_eid}/")
    suspend fun updateAvatarImage(
        @Path("network_eid") networkEid: String,
        @Path("group_eid") groupEid: String,
        @Body request: UpdateGroupAvatarRequest
    ): FeedbackResponse
}
