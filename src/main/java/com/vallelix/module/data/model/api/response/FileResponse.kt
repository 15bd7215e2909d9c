package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A file or folder of the network's files as the API sends it (a folder has the mime type "directory"). */
data class FileResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String = "file",
    @SerializedName("name") val name: String? = null,
    @SerializedName("mimeType") val mimeType: String? = null,
    @SerializedName("url") val url: String? = null
) : IApiObject
