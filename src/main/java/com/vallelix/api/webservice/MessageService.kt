package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.FeedbackResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.MessagesCollectionResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Messages and their comments. */
interface MessageService {

    /** One message; the embeds and properties come in [embed] (see MessageDetailEmbedProvider). */
    @GET("networks/{network_eid}/messages/{message_eid}/")
    suspend fun getMessageCo(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @QueryMap embed: Map<String, String>
    ): MessageResponse

    /**
     * A page of the comments under [parentEid], oldest first, each with at most [repliesLimit] of
     * its replies embedded.
     */
    @GET("networks/{network_eid}/messages/?messageType=comment&embed=messages,messages.replies,messages.images,messages.files&sort[created]=asc")
    suspend fun getComments(
        @Path("network_eid") networkEid: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("parent") parentEid: String?,
        @Query("repliesLimit") repliesLimit: Int
    ): MessagesCollectionResponse

    /** A page of the replies to a comment; [query] names the parent and the parent comment. */
    @GET("networks/{network_eid}/messages/?messageType=comment&embed=messages,messages.images,messages.files&sort[created]=asc")
    suspend fun getCommentReplies(
        @Path("network_eid") networkEid: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any?>
    ): MessagesCollectionResponse

    /** Marks a news item as read and acknowledged by the user. */
    @POST("networks/{network_eid}/messages/{message_eid}/acknowledge")
    suspend fun markAcknowledged(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String
    ): FeedbackResponse

    /** Marks a message as read by the signed-in user. */
    @POST("networks/{network_eid}/messages/{message_eid}/read")
    suspend fun markRead(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String
    ): FeedbackResponse
}
