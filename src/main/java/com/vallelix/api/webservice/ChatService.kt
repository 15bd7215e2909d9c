package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.CreateChatRequest
import com.vallelix.module.data.model.api.request.UpdateChatTitleRequest
import com.vallelix.module.data.model.api.response.ChatMessageResponse
import com.vallelix.module.data.model.api.response.ChatMessagesResponse
import com.vallelix.module.data.model.api.response.ChatResponse
import com.vallelix.module.data.model.api.response.ChatsResponse
import com.vallelix.module.data.model.api.response.FeedbackResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The conversations of the older chat. */
interface ChatService {

    @POST("networks/{network_eid}/chats/{chat_eid}/")
    suspend fun updateTitle(
        @Path("network_eid") networkEid: String,
        @Path("chat_eid") chatEid: String,
        @Body request: UpdateChatTitleRequest
    ): FeedbackResponse

    /** Makes the uploaded file [fileEid] the chat's icon and answers with the changed chat. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/chats/{chat_eid}/icon")
    suspend fun updateChatIcon(
        @Path("network_eid") networkEid: String,
        @Path("chat_eid") chatEid: String,
        @Field("fileEID") fileEid: String?
    ): ChatResponse

    /** A page of the signed-in user's conversations, latest activity first, after the conversation [afterEid] (null: the first page). */
    @GET("networks/{network_eid}/chats/?embed=chats,chats.users&limit=20")
    suspend fun getChats(
        @Path("network_eid") networkEid: String,
        @Query("after") afterEid: String?
    ): ChatsResponse

    /** One conversation with its participants. */
    @GET("networks/{network_eid}/chats/{chat_eid}/?embed=users")
    suspend fun getChat(
        @Path("network_eid") networkEid: String,
        @Path("chat_eid") chatEid: String
    ): ChatResponse

    /** The conversation of the signed-in user with exactly the users named (made when there is none yet). */
    @POST("networks/{network_eid}/chats/?embed=users")
    suspend fun getOrCreateChat(
        @Path("network_eid") networkEid: String,
        @Body request: CreateChatRequest
    ): ChatResponse

    /** A page of the conversation's messages, newest first, older than the message [beforeEid] (null: the newest). */
    @GET("networks/{network_eid}/chats/{chat_eid}/messages/?limit=30")
    suspend fun getMessages(
        @Path("network_eid") networkEid: String,
        @Path("chat_eid") chatEid: String,
        @Query("before") beforeEid: String?
    ): ChatMessagesResponse

    /** Posts [body] to the conversation as the signed-in user and answers with the new message. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/chats/{chat_eid}/messages/")
    suspend fun sendMessage(
        @Path("network_eid") networkEid: String,
        @Path("chat_eid") chatEid: String,
        @Field("body") body: String
    ): ChatMessageResponse
}
