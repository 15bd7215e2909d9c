package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.GroupResponse
import com.vallelix.module.data.model.api.response.MessagesCollectionResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** The calls about timelines that the timeline screens make besides reading their pages. */
interface TimelineService {

    /**
     * The messages pinned to the top of the timeline of [containerEid] (the network, a group or a
     * user), in the order they are shown.
     */
    @GET("networks/{network_eid}/timelines/{container_eid}/pinned/?embed=messages,messages.images,messages.videos,messages.files,messages.recipients")
    suspend fun getPinnedMessages(
        @Path("network_eid") networkEid: String,
        @Path("container_eid") containerEid: String
    ): MessagesCollectionResponse

    /**
     * The group that holds the timeline of [userEid], with the signed-in user's place in it
     * (endUserMetadata). A viewer who may not see that user's timeline gets 403 Forbidden.
     */
    @GET("networks/{network_eid}/users/{user_eid}/timeline/?embed=endUserMetadata")
    suspend fun getUserTimelineGroup(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String
    ): GroupResponse
}
