package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A page of the knowledge base's pages, with the number of pages the query matches in all. */
data class KnowledgeBasePagesResponse(
    val total: Int = 0,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        val pages: List<CustomPageResponse> = emptyList()
    )
}
