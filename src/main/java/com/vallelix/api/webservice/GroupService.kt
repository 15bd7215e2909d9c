package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.UpdateGroupAvatarRequest
import com.vallelix.module.data.model.api.request.UpdateGroupCoverRequest
import com.vallelix.module.data.model.api.response.FeedbackResponse
import com.vallelix.module.data.model.api.response.GroupResponse
import com.vallelix.module.data.model.api.response.GroupsCollectionResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Groups of a network. */
interface GroupService {

    /** The groups [userEid] is a member of, of the [groupTypes] (comma-separated) when given, by name. */
    @GET("networks/{network_eid}/users/{user_eid}/groups/?embed=groups&properties[groups]=EID,name,groupType,numMembers&sort[name]=asc")
    suspend fun getUserGroups(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String,
        @Query("groupType") groupTypes: String? = null
    ): GroupsCollectionResponse

    /** The network's groups of the [groupTypes] (comma-separated), by name. */
    @GET("networks/{network_eid}/groups/?embed=groups&properties[groups]=EID,name,groupType,numMembers&sort[name]=asc")
    suspend fun getNetworkGroups(
        @Path("network_eid") networkEid: String,
        @Query("groupType") groupTypes: String
    ): GroupsCollectionResponse

    /** One group; the embeds come in [embed] (see GroupDetailEmbedProvider). */
    @GET("networks/{network_eid}/groups/{group_eid}/")
    suspend fun getGroup(
        @Path("network_eid") networkEid: String,
        @Path("group_eid") groupEid: String,
        @QueryMap embed: Map<String, String>
    ): GroupResponse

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

    /** Resets the group's avatar (its emblem) to the default one. */
    @POST("networks/{network_eid}/groups/{group_eid}/avatar/reset")
    suspend fun resetAvatar(
        @Path("network_eid") networkEid: String,
        @Path("group_eid") groupEid: String
    ): FeedbackResponse

    /** Resets the group's cover image (its header background) to none. */
    @POST("networks/{network_eid}/groups/{group_eid}/background/reset")
    suspend fun resetCoverImage(
        @Path("network_eid") networkEid: String,
        @Path("group_eid") groupEid: String
    ): FeedbackResponse

    /** The signed-in user joins the group (or, for a group that needs it, asks to). */
    @POST("networks/{network_eid}/groups/{group_eid}/users/")
    suspend fun joinGroup(
        @Path("network_eid") networkEid: String,
        @Path("group_eid") groupEid: String
    ): FeedbackResponse

    /** The signed-in user leaves the group (or declines its invitation). */
    @DELETE("networks/{network_eid}/groups/{group_eid}/users/")
    suspend fun leaveGroup(
        @Path("network_eid") networkEid: String,
        @Path("group_eid") groupEid: String
    ): FeedbackResponse
    /**
     * [userEid] becomes a member of the group; in a group that admits members on request (private,
     * restricted) their request is recorded instead, to wait for an admin's approval.
     */
    @POST("networks/{network_eid}/groups/{group_eid}/users/{user_eid}")
    suspend fun addMember(
        @Path("network_eid") networkEid: String,
        @Path("group_eid") groupEid: String,
        @Path("user_eid") userEid: String
    ): FeedbackResponse

    /** [userEid] leaves the group, or withdraws their request to become a member. */
    @DELETE("networks/{network_eid}/groups/{group_eid}/users/{user_eid}")
    suspend fun removeMember(
        @Path("network_eid") networkEid: String,
        @Path("group_eid") groupEid: String,
        @Path("user_eid") userEid: String
    ): FeedbackResponse

    /** Turns the signed-in user's notifications of the group's posts on or off. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/groups/{group_eid}/notifications")
    suspend fun configureNotifications(
        @Path("network_eid") networkEid: String,
        @Path("group_eid") groupEid: String,
        @Field("enabled") enabled: Boolean
    ): FeedbackResponse
}
