package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/** A conversation of the older chat as the API sends it; [embedded] holds its participants when asked for. */
data class ChatResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String = "chat",
    @SerializedName("title") val title: String? = null,
    @SerializedName("iconUrl") val iconUrl: String? = null,
    @SerializedName("latest") val latest: Date? = null,
    @SerializedName("_embedded") val embedded: Embedded? = null
) : IApiObject {

    data class Embedded(
        @SerializedName("users") val users: List<UserResponse> = emptyList()
    )
}

/** A page of the older chat's conversations. */
data class ChatsResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        @SerializedName("chats") val chats: List<ChatResponse> = emptyList()
    )
}

/** A message of an older chat's conversation: its [body], [author] and the files attached to it. */
data class ChatMessageResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String = "chatMessage",
    @SerializedName("body") val body: String? = null,
    @SerializedName("created") val created: Date? = null,
    @SerializedName("author") val author: MessageResponse.Author? = null,
    @SerializedName("attachments") val attachments: List<Attachment>? = null
) : IApiObject {

    /** A file attached to a chat message. */
    data class Attachment(
        @SerializedName("EID") val eid: String,
        @SerializedName("name") val name: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("mimeType") val mimeType: String? = null
    )
}

/** A page of a conversation's messages, newest first. */
data class ChatMessagesResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        @SerializedName("messages") val messages: List<ChatMessageResponse> = emptyList()
    )
}
