package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * This device as the API knows it for the user's pushes: its [type] ("android"), its [id] (the
 * push token), the kinds of notification it gets ([notificationTypes], on or off by kind), how
 * much a notification may show ([privacyLevel]), the white-label app it runs as, the push
 * service that delivers to it ([pushProvider]) and the app's version.
 */
data class DeviceResponse(
    @SerializedName("type") val type: String,
    @SerializedName("EID") val id: String,
    @SerializedName("notificationTypes") val notificationTypes: Map<String, Boolean>,
    @SerializedName("privacyLevel") val privacyLevel: PrivacyLevel,
    @SerializedName("whitelabelApp") val whitelabelApp: String?,
    @SerializedName("pushProvider") val pushProvider: String,
    @SerializedName("appVersion") val appVersion: String,
) {
    enum class PrivacyLevel {
        @SerializedName("high")
        HIGH,
    }
}
