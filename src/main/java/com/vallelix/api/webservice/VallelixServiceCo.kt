package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.FeedbackResponse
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
}
