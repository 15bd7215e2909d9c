/*
 * Decodes one page of alerts; [total] is 0 and [embedded] null when their keys are absent.
 */
package com.vallelix.module.data.model.api.response.alerts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A page of alerts, newest first. */
@Serializable
data class AlertsCollectionResponse(
    @SerialName("total") val total: Int = 0,
    @SerialName("_embedded") val embedded: Embedded? = null,
) {
    /**
     * An empty list when the "alerts" key is missing.
     */
    @Serializable
    data class Embedded(
        @SerialName("alerts") val alerts: List<AlertResponse> = emptyList(),
    )
}
