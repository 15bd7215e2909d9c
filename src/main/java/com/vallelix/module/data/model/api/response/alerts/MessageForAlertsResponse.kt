package com.vallelix.module.data.model.api.response.alerts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The message an alert is about; a comment embeds the message it is under ([Embedded.parent]). */
@Serializable
data class MessageForAlertsResponse(
    @SerialName("EID") val eid: String? = null,
    @SerialName("messageType") val messageType: String? = null,
    @SerialName("status") val status: Status? = null,
    @SerialName("_embedded") val embedded: Embedded? = null,
) {
    @Serializable
    data class Embedded(
        @SerialName("parent") val parent: MessageForAlertsResponse? = null,
    )

    /** Whether a news item is published or still a draft. */
    @Serializable
    enum class Status {
        @SerialName("draft") DRAFT,
        @SerialName("published") PUBLISHED,
    }
}
