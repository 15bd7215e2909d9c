package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A Stream chat token and when it expires (epoch milliseconds); data is null when none was issued. */
data class StreamTokenResponse(
    @SerializedName("data") val data: Data? = null
) {
    data class Data(
        @SerializedName("token") val token: String,
        @SerializedName("expiration") val expiration: Long
    )
}
