package com.vallelix.module.data.model.api.response.alerts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The comment an alert is about; a reply embeds the comment it answers ([Embedded.parentComment]). */
@Serializable
data class CommentForAlertsResponse(
    @SerialName("EID") val eid: String,
    @SerialName("_embedded") val embedded: Embedded? = null,
) {
    @Serializable
    data class Embedded(
        @SerialName("parentComment") val parentComment: ParentComment? = null,
    )

    @Serializable
    data class ParentComment(
        @SerialName("EID") val eid: String,
    )
}
