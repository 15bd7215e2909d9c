package com.vallelix.controller.push

import com.google.firebase.messaging.RemoteMessage
import com.vallelix.VallelixApplication
import com.vallelix.feature.stream.chat.notification.StreamNotificationManager
import com.vallelix.service.NavigationService
import com.vallelix.util.Logger
import javax.inject.Inject

/**
 * Receives the app's pushes: a new token is registered for the signed-in user, a push about a
 * message is shown as a notification that opens the message in the main screen.
 */
class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var pushRegistrar: PushRegistrar

    @Inject
    lateinit var pushProvider: PushProvider

    @Inject
    lateinit var navigationService: NavigationService

    @Inject
    lateinit var streamNotificationManager: StreamNotificationManager

    override fun onCreate() {
        super.onCreate()
        VallelixApplication.getAppComponent().inject(this)
    }

    override fun onNewToken(token: String) {
        pushRegistrar.register(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val pushMessage = pushProvider.getPushMessage(message.data)
        if (pushMessage == null) {
            logger.debug("Push ${message.messageId} names no message")
            return
        }
        pushProvider.showNotification(
            pushMessage,
            title = message.notification?.title ?: message.data[PushProvider.KEY_TITLE],
            body = message.notification?.body ?: message.data[PushProvider.KEY_BODY],
        )
    }
}
