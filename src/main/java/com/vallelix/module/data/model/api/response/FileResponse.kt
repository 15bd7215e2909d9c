package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/** A file or folder of the network's files as the API sends it (a folder has the mime type "directory"). */
data class FileResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String = "file",
    @SerializedName("name") val name: String? = null,
    @SerializedName("mimeType") val mimeType: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("size") val size: Long? = null,
    @SerializedName("created") val created: Date? = null,
    @SerializedName("author") val author: MessageResponse.Author? = null,
    /** The folder, group or network whose files it is in. */
    @SerializedName("parent") val parentEid: String? = null
) : IApiObject
