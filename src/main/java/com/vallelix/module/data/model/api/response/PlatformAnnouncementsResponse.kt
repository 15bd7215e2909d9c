package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A page of the platform's announcements (maintenance, outages), newest first. */
data class PlatformAnnouncementsResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        @SerializedName("platformAnnouncements") val announcements: List<Announcement> = emptyList()
    )

    /**
     * One announcement: [kind] is "maintenance" (scheduled for [date], ISO-8601), "ongoing_maintenance"
     * or "outage"; [url] leads to more about it.
     */
    data class Announcement(
        @SerializedName("EID") override val eid: String,
        override val type: String = "platformAnnouncement",
        @SerializedName("kind") val kind: String? = null,
        @SerializedName("date") val date: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("dismissible") val isDismissible: Boolean = true
    ) : IApiObject
}
