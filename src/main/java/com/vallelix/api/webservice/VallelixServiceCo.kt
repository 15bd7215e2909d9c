package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.DndResponse
import com.vallelix.module.data.model.api.response.FeedbackResponse
import com.vallelix.module.data.model.api.response.MessagesCollectionResponse
import com.vallelix.module.data.model.api.response.NetworkAggregateResponse
import com.vallelix.module.data.model.api.response.PronounsResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The app's general API calls, as suspend functions. */
interface VallelixServiceCo {

    /**
     * The network with the signed-in user's profile in it, their groups and account id. The time
     * zone (e.g. "Europe/Amsterdam") lets the server give dates in the user's zone.
     */
    @GET("networks/{network_eid}/aggregate/?embed=network,networkProfile,myGroups")
    suspend fun getNetworkAggregate(
        @Path("network_eid") networkEid: String,
        @Query("timezone") timeZone: String
    ): NetworkAggregateResponse

    @FormUrlEncoded
    @POST("networks/{network_eid}/messages/{message_eid}/commentable")
    suspend fun setMessageCommentable(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Field("isCommentable") isCommentable: Boolean
    ): FeedbackResponse

    @FormUrlEncoded
    @POST("networks/{network_eid}/messages/{message_eid}/reactable")
    suspend fun setMessageReactable(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Field("isReactable") isReactable: Boolean
    ): FeedbackResponse

    /** Tells the server whether the user is "online" or "offline" in the network. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/status")
    suspend fun submitStatus(
        @Path("network_eid") networkEid: String,
        @Field("status") status: String
    ): FeedbackResponse

    /** The pronouns the network offers, labelled in [language] (the user's language when null). */
    @GET("networks/{network_eid}/pronouns/")
    suspend fun getPronouns(
        @Path("network_eid") networkEid: String,
        @Query("language") language: String?
    ): PronounsResponse

    /** The do-not-disturb setting of the user [userEid] in the network. */
    @GET("networks/{network_eid}/users/{user_eid}/dnd/")
    suspend fun getDndStatus(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String
    ): DndResponse

    /** Turns do-not-disturb of the user [userEid] on or off; answers with the new setting. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/users/{user_eid}/dnd/")
    suspend fun setDndStatus(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String,
        @Field("enabled") enabled: Boolean
    ): DndResponse

    /**
     * A page of the timeline of [containerEid] (the network, a group or a user), in [sort] order
     * ("activity" or "newest"), only messages of [messageType] when given, older than [before]
     * (an API date) when given.
     */
    @GET("networks/{network_eid}/timelines/{container_eid}/?embed=messages,messages.images,messages.videos,messages.files,messages.recipients")
    suspend fun getTimeline(
        @Path("network_eid") networkEid: String,
        @Path("container_eid") containerEid: String,
        @Query("messageType") messageType: String?,
        @Query("sort") sort: String,
        @Query("before") before: String?,
        @Query("limit") limit: Int
    ): MessagesCollectionResponse
}
