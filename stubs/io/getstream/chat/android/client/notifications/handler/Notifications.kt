// Stand-in for Stream Chat for Android's notification handler and config
// (io.getstream.chat.android.client.notifications.handler), which no registry serves: the stand-in
// client tells the handler about messages from others in the connected user's unmuted channels
// and when a channel has been read.
package io.getstream.chat.android.client.notifications.handler

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message

/** Whether the client shows notifications at all. */
public data class NotificationConfig(
    val pushNotificationsEnabled: Boolean = true,
)

public interface NotificationHandler {
    /** A message from someone else arrived in [channel]. */
    public fun showNotification(channel: Channel, message: Message)

    /** The connected user read the channel, so its notifications can go. */
    public fun dismissChannelNotifications(channelType: String, channelId: String)
}
