package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A page of groups: the total and the groups embedded. */
data class GroupsCollectionResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        @SerializedName("groups") val groups: List<NetworkAggregateResponse.Group> = emptyList()
    )
}
