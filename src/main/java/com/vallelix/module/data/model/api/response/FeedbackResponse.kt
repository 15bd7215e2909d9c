package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** The API's plain answer to a change: whether it succeeded and an optional message. */
data class FeedbackResponse(
    @SerializedName("success") val success: Boolean = true,
    @SerializedName("message") val message: String? = null
)
