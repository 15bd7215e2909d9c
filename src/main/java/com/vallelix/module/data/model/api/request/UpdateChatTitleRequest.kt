package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName

/** A new title for the chat [eid]. */
data class UpdateChatTitleRequest(
    @SerializedName("EID") val eid: String,
    @SerializedName("title") val title: String
)
