package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.UpdateChatTitleRequest
import com.vallelix.module.data.model.api.response.ChatResponse
import com.vallelix.module.data.model.api.response.FeedbackResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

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
}
