package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.FeedbackResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Field
import retrofit2.http.POST
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Path

/** Polls. A poll is a message whose messageType is "poll". */
interface PollService {

    @GET("networks/{network_eid}/messages/{message_eid}/?embed=answers,answers.votes,images,files,recipients")
    suspend fun getPollCo(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String
    ): MessageResponse

    /** Takes the user's vote back. */
    @DELETE("networks/{network_eid}/messages/{message_eid}/vote")
    suspend fun unVote(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String
    ): FeedbackResponse

    /** Votes for the answer [answerEid], replacing the user's earlier vote. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/messages/{message_eid}/vote")
    suspend fun vote(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Field("answer") answerEid: String
    ): FeedbackResponse
}
