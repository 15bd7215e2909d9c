package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** The address a file can be viewed at in a browser, if it has one. */
data class FileViewableUrlResponse(
    @SerializedName("url") val url: String? = null
)
