package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A page of groups with all their fields (the groups that have files): [total] counts all of them. */
data class FilesGroupsCollectionResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        @SerializedName("groups") val groups: List<GroupResponse> = emptyList()
    )
}
