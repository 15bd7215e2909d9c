package com.vallelix.controller.push

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.vallelix.controller.externalnavigation.PushMessage
import com.vallelix.service.NavigationService
import nl.vallelix.g4sforyou.R

/**
 * What a received push is about and how the user gets there: a push about a message names its
 * network and message in its data; its notification opens the app's main screen with
 * [EXTRA_PUSH_MESSAGE], where the message is opened (after switching to its network if needed).
 */
class PushProvider(private val context: Context) {

    private val notificationManager = NotificationManagerCompat.from(context)

    /** The message a push's [data] is about, or null when it names none. */
    fun getPushMessage(data: Map<String, String>): PushMessage? {
        val networkEid = data[KEY_NETWORK_EID] ?: return null
        val messageEid = data[KEY_MESSAGE_EID] ?: return null
        return PushMessage(PushMessage.Extra(networkEid = networkEid, messageEid = messageEid))
    }

    /** The intent of the main screen that opens [pushMessage]. */
    fun getOpenIntent(pushMessage: PushMessage): Intent? =
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
            putExtra(EXTRA_PUSH_MESSAGE, pushMessage.extra)
            NavigationService.addNewTaskFlags(this)
        }

    /** Shows the notification of [pushMessage] with [title] and [body]; tapping it opens the message. */
    @SuppressLint("MissingPermission")
    fun showNotification(pushMessage: PushMessage, title: String?, body: String?) {
        val intent = getOpenIntent(pushMessage) ?: return
        createNotificationChannel()
        val contentIntent = PendingIntent.getActivity(
            context,
            pushMessage.extra.messageEid.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_more)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(pushMessage.extra.messageEid, NOTIFICATION_ID, notification)
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.push_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ),
            )
        }
    }

    companion object {
        /** The intent extra of the main screen: the [PushMessage.Extra] to open. */
        const val EXTRA_PUSH_MESSAGE = "EXTRA_PUSH_MESSAGE"
        const val KEY_NETWORK_EID = "networkEid"
        const val KEY_MESSAGE_EID = "messageEid"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
        private const val NOTIFICATION_CHANNEL_ID = "messages"
        private const val NOTIFICATION_ID = 1
    }
}
