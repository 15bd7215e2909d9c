package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A page of search results and how many match in all. */
data class SearchResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("_embedded") val embedded: Embedded? = null,
) {
    data class Embedded(
        @SerializedName("results") val results: List<SearchResultResponse>? = null,
    )
}

/**
 * One search result: the object's EID and type ("user", "group", "message", "file", "page"), the
 * text it is shown with, and for posts their kind, for files and pages where they are.
 */
data class SearchResultResponse(
    @SerializedName("EID") val eid: String,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("messageType") val messageType: String? = null,
    @SerializedName("mimeType") val mimeType: String? = null,
    @SerializedName("url") val url: String? = null,
)
