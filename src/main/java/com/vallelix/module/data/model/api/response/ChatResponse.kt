package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A conversation of the older chat as the API sends it. */
data class ChatResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String = "chat",
    @SerializedName("title") val title: String? = null,
    @SerializedName("iconUrl") val iconUrl: String? = null
) : IApiObject
