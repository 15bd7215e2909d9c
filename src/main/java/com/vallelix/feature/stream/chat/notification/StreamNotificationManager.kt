package com.vallelix.feature.stream.chat.notification

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message

/** Shows the device notifications for chat messages and takes them away once read. */
interface StreamNotificationManager {

    fun showMessageNotification(channel: Channel, message: Message)

    fun dismissChannelNotifications(channelType: String, channelId: String)
}
