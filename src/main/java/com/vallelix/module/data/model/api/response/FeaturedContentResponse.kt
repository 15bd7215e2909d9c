package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** The links and files featured on a group (or the network). */
data class FeaturedContentResponse(
    @SerializedName("links") val links: List<Link> = emptyList(),
    @SerializedName("files") val files: List<FileResponse> = emptyList()
) {
    data class Link(
        @SerializedName("EID") val eid: String,
        @SerializedName("title") val title: String? = null,
        @SerializedName("url") val url: String
    )
}
