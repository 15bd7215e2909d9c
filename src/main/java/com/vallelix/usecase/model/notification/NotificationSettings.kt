package com.vallelix.usecase.model.notification

/**
 * The user's choice of notifications on this device: each kind of notification on or off. A kind
 * that is not named keeps the API's setting.
 */
data class NotificationSettings(val notificationTypes: Map<String, Boolean>) {

    companion object {
        /** A new device's settings: none chosen yet, so every kind keeps the API's setting. */
        @JvmStatic
        fun getDefaultSettings(): NotificationSettings = NotificationSettings(emptyMap())
    }
}
