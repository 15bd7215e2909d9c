package com.vallelix.module.data.model.api.websocket

import com.google.gson.annotations.SerializedName

/**
 * A message of the API's web socket about a journey of the user account [accountId] (one started,
 * advanced or completed: [journeyEid]).
 */
data class JourneyPayload(
    @SerializedName("type") val type: String? = null,
    @SerializedName("accountId") val accountId: String? = null,
    @SerializedName("journeyEid") val journeyEid: String? = null,
) {
    companion object {
        const val TYPE = "journey"
    }
}
