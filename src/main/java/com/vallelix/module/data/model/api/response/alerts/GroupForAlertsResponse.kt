package com.vallelix.module.data.model.api.response.alerts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The group an alert is about; [groupType] e.g. "public", "secret". */
@Serializable
data class GroupForAlertsResponse(
    @SerialName("EID") val eid: String,
    @SerialName("name") val name: String? = null,
    @SerialName("groupType") val groupType: String? = null,
)
