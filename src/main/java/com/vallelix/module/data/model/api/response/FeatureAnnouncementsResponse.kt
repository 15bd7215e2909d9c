package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A page of the announcements of the app's new features, newest published first. */
data class FeatureAnnouncementsResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        @SerializedName("featureAnnouncements") val announcements: List<ApiObjectResponse> = emptyList()
    )
}
