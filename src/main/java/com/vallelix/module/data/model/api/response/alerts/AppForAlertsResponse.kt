package com.vallelix.module.data.model.api.response.alerts

import com.vallelix.module.data.model.api.response.ApplicationResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The app an alert comes from, with one entry per platform it can be opened on. */
@Serializable
data class AppForAlertsResponse(
    @SerialName("EID") val eid: String,
    @SerialName("localName") val localName: String? = null,
    @SerialName("entries") val entries: List<Entry>? = null,
) {
    @Serializable
    data class Entry(
        @SerialName("platform") val platform: String? = null,
        @SerialName("url") val url: String? = null,
        @SerialName("packageName") val packageName: String? = null,
        @SerialName("labels") val labels: Map<String, String>? = null,
    )
}

/** The entries as the app's other screens take them; null for none. */
fun mapToApplicationResponseEntries(entries: List<AppForAlertsResponse.Entry>?): List<ApplicationResponse.Entry>? =
    entries?.map { ApplicationResponse.Entry(platform = it.platform, url = it.url, packageName = it.packageName, labels = it.labels) }
