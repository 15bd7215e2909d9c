package com.vallelix.module.data.model.api.response.alerts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A user who caused an alert. */
@Serializable
data class UserForAlertsResponse(
    @SerialName("EID") val eid: String,
    @SerialName("fullName") val fullName: String? = null,
    @SerialName("avatarThumbnailUrl") val avatarThumbnailUrl: String? = null,
    @SerialName("userState") val userState: String? = null,
    @SerialName("deleted") val deleted: Boolean = false,
)
