package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** An app linked into a network, with one entry per platform it can be opened on. */
data class ApplicationResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String = "app",
    @SerializedName("localName") val localName: String? = null,
    @SerializedName("entries") val entries: List<Entry>? = null
) : IApiObject {

    /** How to open the app on one platform. */
    data class Entry(
        @SerializedName("platform") val platform: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("packageName") val packageName: String? = null,
        @SerializedName("labels") val labels: Map<String, String>? = null
    )
}
