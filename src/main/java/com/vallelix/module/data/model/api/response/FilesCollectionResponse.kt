package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A page of files and folders: [total] counts all of them, the page is in [embedded]. */
data class FilesCollectionResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        @SerializedName("files") val files: List<FileResponse> = emptyList()
    )
}
