package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** The translation of a step of a journey into the user's language. */
data class JourneyTranslationResponse(
    @SerializedName("EID") val stepEid: String,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null
)
