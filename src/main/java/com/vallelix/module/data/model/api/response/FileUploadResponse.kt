package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** An uploaded file as the API stored it. */
data class FileUploadResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String = "file",
    @SerializedName("name") val name: String? = null,
    @SerializedName("mimeType") val mimeType: String? = null,
    @SerializedName("size") val size: Long = 0,
    @SerializedName("url") val url: String? = null
) : IApiObject
