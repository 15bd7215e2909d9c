package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** Who the session belongs to: the account and its profile in each network. */
data class WhoAmIResponse(
    @SerializedName("EID") val accountId: String,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        @SerializedName("networks") val networks: List<NetworkResponse> = emptyList(),
        @SerializedName("profiles") val profiles: List<UserResponse> = emptyList()
    )
}
