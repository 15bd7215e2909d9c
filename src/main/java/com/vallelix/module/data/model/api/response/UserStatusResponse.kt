package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * A user's presence in a network as the API keeps it: "online", "idle" or "offline", and when they
 * were last online (ISO-8601), if known.
 */
data class UserStatusResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("lastOnline") val lastOnline: String? = null
)
