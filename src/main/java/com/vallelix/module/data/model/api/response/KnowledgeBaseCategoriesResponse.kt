/*
 * Gson maps the API's list of knowledge base categories into these nested types; the outer one
 * holds the optional embedded list.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** The knowledge base's categories. */
data class KnowledgeBaseCategoriesResponse(
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        @SerializedName("knowledge_base_categories") val categories: List<KnowledgeBaseCategory> = emptyList()
    ) {
        /**
         * A category names its parent category through parentEid, and MessageResponse.Embedded
         * reuses this type for a message's categories.
         */
        data class KnowledgeBaseCategory(
            @SerializedName("EID") override val eid: String,
            override val type: String = "knowledge_base_category",
            @SerializedName("name") val name: String? = null,
            @SerializedName("parent") val parentEid: String? = null
        ) : IApiObject
    }
}
