package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A page of messages (e.g. the comments under an item): the total and the messages embedded. */
data class MessagesCollectionResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        @SerializedName("messages") val messages: List<MessageResponse>? = null
    )
}
