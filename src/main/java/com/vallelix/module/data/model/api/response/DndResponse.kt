package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A user's do-not-disturb setting: whether it is on and, if it ends by itself, when (ISO-8601). */
data class DndResponse(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("until") val until: String? = null
)
