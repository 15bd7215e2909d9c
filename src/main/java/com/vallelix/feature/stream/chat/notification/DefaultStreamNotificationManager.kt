/*
 * Turns chat messages into Android notifications through NotificationManagerCompat. Each message
 * is first checked against the app's notification setting, then the channel is created on Android
 * 8 and later, and the notification is posted with the channel cid as its tag and the hash of the
 * message id as its id. Dismissal finds the posted notifications by that tag and cancels them.
 */
package com.vallelix.feature.stream.chat.notification

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.vallelix.util.Logger
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import nl.vallelix.g4sforyou.R

/**
 * Posts one notification per chat message, grouped by channel: the channel's name (or the sender's)
 * as title and the message text as body.
 */
class DefaultStreamNotificationManager(
    private val context: Context,
    private val logger: Logger,
) : StreamNotificationManager {

    /**
     * The compat wrapper lets the calls below work on API levels both before and after
     * notification channels.
     */
    private val notificationManager = NotificationManagerCompat.from(context)

    init {
        logger.setTag(DefaultStreamNotificationManager::class.java.simpleName)
    }

    /**
     * The lint warning for the notification permission is suppressed, and a SecurityException from
     * notify is caught below instead.
     */
    @SuppressLint("MissingPermission")
    override fun showMessageNotification(channel: Channel, message: Message) {
        // Returning early skips building the notification when notifications are turned off for
        // the app.
        if (!notificationManager.areNotificationsEnabled()) {
            logger.debug("Notifications are disabled, message ${message.id} not shown")
            return
        }
        // Runs before every post, because on Android 8 and later a notification for a channel that
        // doesn't exist is not shown. Creating a channel that already exists does not add a second
        // one.
        createNotificationChannel()
        // The title falls back to the sender: a one-to-one channel with a blank name shows the
        // sender's name instead.
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(channel.name.ifBlank { message.user.name })
            .setContentText(message.text)
            .setGroup(channel.cid)
            .setAutoCancel(true)
            .build()
        try {
            // The tag and id together identify the notification, so posting the same message again
            // replaces its notification instead of adding a second one.
            notificationManager.notify(channel.cid, message.id.hashCode(), notification)
        } catch (e: SecurityException) {
            logger.report("Failed to show a chat notification", e, true)
        }
    }

    override fun dismissChannelNotifications(channelType: String, channelId: String) {
        // Stream cids have the form "type:id", so this tag equals the channel.cid used when
        // posting, for example "messaging:abc".
        val tag = "$channelType:$channelId"
        notificationManager.activeNotifications
            .filter { it.tag == tag }
            .forEach { notificationManager.cancel(tag, it.id) }
    }

    /**
     * Notification channels exist from Android 8 (API 26); older versions need no channel and
     * ignore the channel id given to the builder.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.stream_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH,
                ),
            )
        }
    }

    private companion object {
        /**
         * Posting and channel creation must use the same value; a different id creates a new
         * channel, and the user's settings for the old one don't carry over.
         */
        const val NOTIFICATION_CHANNEL_ID = "stream_chat_messages"
    }
}
