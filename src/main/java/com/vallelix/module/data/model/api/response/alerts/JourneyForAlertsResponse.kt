package com.vallelix.module.data.model.api.response.alerts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The journey an alert is about and how far the user got in it ([status], e.g. "completed"). */
@Serializable
data class JourneyForAlertsResponse(
    @SerialName("EID") val eid: String,
    @SerialName("status") val status: String = "",
)
