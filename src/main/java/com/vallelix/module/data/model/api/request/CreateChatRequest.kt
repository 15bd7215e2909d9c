package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName

/** The conversation of the signed-in user with [users]; the API answers with the existing one or a new one. */
data class CreateChatRequest(
    @SerializedName("users") val users: List<String>
)
