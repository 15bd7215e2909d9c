package com.vallelix.usecase.model

import com.vallelix.module.data.model.api.response.DeviceResponse
import com.vallelix.usecase.model.notification.NotificationSettings

/** Puts notification settings onto a device record. */
class DeviceToNotificationSettingMapper {

    /** [device] with the kinds of notification that [settings] name set as they say. */
    fun toDevice(settings: NotificationSettings, device: DeviceResponse): DeviceResponse =
        device.copy(notificationTypes = device.notificationTypes + settings.notificationTypes)
}
