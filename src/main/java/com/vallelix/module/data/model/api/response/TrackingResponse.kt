package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** The answer to a tracking consent: the tracking settings to use from now on. */
data class TrackingResponse(
    @SerializedName("data") val data: Data? = null
) {
    data class Data(
        @SerializedName("trackingInfo") val trackingInfo: TrackingInfo? = null
    )

    data class TrackingInfo(
        @SerializedName("mixpanel") val mixpanel: Mixpanel? = null
    )

    data class Mixpanel(
        @SerializedName("token") val token: String? = null,
        @SerializedName("distinctId") val distinctId: String? = null
    )
}
