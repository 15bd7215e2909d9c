/*
 * Builds the Stream chat setup in dependency order. The API key comes from the environment. The
 * offline and state plugin factories and the notification config and handler feed
 * ChatClient.Builder, and the client then backs the user and channel managers. Message
 * notifications go from the client into the handler, which forwards them to the
 * StreamNotificationManager. The StreamTokenProvider passed in is returned unchanged as the
 * library's TokenProvider and is also handed to the user manager, so one instance serves both.
 */
package com.vallelix.feature.stream.chat.di

import android.content.Context
import com.vallelix.Environment
import com.vallelix.feature.stream.chat.StreamApiKeyProvider
import com.vallelix.feature.stream.chat.auth.StreamCredentialsRepository
import com.vallelix.feature.stream.chat.auth.StreamTokenProvider
import com.vallelix.feature.stream.chat.channel.DefaultStreamChannelManager
import com.vallelix.feature.stream.chat.channel.StreamChannelManager
import com.vallelix.feature.stream.chat.notification.DefaultStreamNotificationManager
import com.vallelix.feature.stream.chat.notification.StreamNotificationManager
import com.vallelix.feature.stream.chat.usecase.GetStreamTokenUseCase
import com.vallelix.feature.stream.chat.usecase.GetUsersByIdsUseCase
import com.vallelix.feature.stream.chat.user.DefaultStreamUserManager
import com.vallelix.feature.stream.chat.user.StreamUserManager
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.notifications.handler.NotificationConfig
import io.getstream.chat.android.client.notifications.handler.NotificationHandler
import io.getstream.chat.android.client.token.TokenProvider
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.offline.plugin.factory.StreamOfflinePluginFactory
import io.getstream.chat.android.state.plugin.factory.StreamStatePluginFactory

/**
 * The chat objects: the Stream client with its plugins and notifications, and the app's managers
 * around it. The checked-in `StreamChatModule_Provide*Factory` classes call these.
 */
object StreamChatModule {

    /**
     * The key is whatever StreamApiKeyProvider returns for the given environment;
     * provideChatClient passes it straight to ChatClient.Builder.
     */
    fun provideStreamApiKey(environment: Environment, streamApiKeyProvider: StreamApiKeyProvider): String =
        streamApiKeyProvider.getApiKey(environment)

    /**
     * The application context keeps the plugin from holding on to an Activity; context itself is
     * used only when applicationContext is null.
     */
    fun provideOfflinePluginFactory(context: Context): StreamOfflinePluginFactory =
        StreamOfflinePluginFactory(appContext = context.applicationContext ?: context)

    /**
     * Uses the same context rule as the offline plugin; provideChatClient installs both plugins
     * together with withPlugins.
     */
    fun provideStatePluginFactory(context: Context): StreamStatePluginFactory =
        StreamStatePluginFactory(appContext = context.applicationContext ?: context)

    /**
     * The flag set here is read again in the handler below, so when it is off, message
     * notifications are skipped while dismissals still go through.
     */
    fun provideNotificationConfig(streamTokenProvider: StreamTokenProvider): NotificationConfig =
        NotificationConfig(pushNotificationsEnabled = true)

    fun provideStreamNotificationManager(context: Context, logger: Logger): StreamNotificationManager =
        DefaultStreamNotificationManager(context, logger)

    /** Hands the client's notification calls to [streamNotificationManager] while notifications are on. */
    fun provideNotificationHandlerFactory(
        context: Context,
        notificationConfig: NotificationConfig,
        streamNotificationManager: StreamNotificationManager,
    ): NotificationHandler = object : NotificationHandler {
        // With the config from provideNotificationConfig the flag is true, so each message the
        // client reports here becomes a device notification.
        override fun showNotification(channel: Channel, message: Message) {
            if (notificationConfig.pushNotificationsEnabled) {
                streamNotificationManager.showMessageNotification(channel, message)
            }
        }

        // Forwarded without checking the flag, so notifications already posted can still be
        // cleared after push notifications are turned off.
        override fun dismissChannelNotifications(channelType: String, channelId: String) {
            streamNotificationManager.dismissChannelNotifications(channelType, channelId)
        }
    }

    /**
     * Plugins and notifications are set on the builder before build(), and build() runs on every
     * call, so each call returns a new, separate ChatClient.
     */
    fun provideChatClient(
        context: Context,
        offlinePluginFactory: StreamOfflinePluginFactory,
        statePluginFactory: StreamStatePluginFactory,
        notificationConfig: NotificationConfig,
        notificationHandlerFactory: NotificationHandler,
        streamApiKey: String,
    ): ChatClient =
        ChatClient.Builder(streamApiKey, context.applicationContext ?: context)
            .withPlugins(offlinePluginFactory, statePluginFactory)
            .notifications(notificationConfig, notificationHandlerFactory)
            .build()

    /**
     * Plain construction; the repository sets its own logger tag in its init block.
     */
    fun provideStreamCredentialsRepository(
        sharedStorageUtils: SharedStorageUtils,
        logger: Logger,
    ): StreamCredentialsRepository = StreamCredentialsRepository(sharedStorageUtils, logger)

    /**
     * The same object, typed as the library interface, so the client calls its loadToken whenever
     * it needs a token.
     */
    fun provideTokenProvider(tokenProvider: StreamTokenProvider): TokenProvider = tokenProvider

    /**
     * The user manager receives both the repository that stores the credentials and the token
     * provider that caches them.
     */
    fun provideStreamUserManager(
        chatClient: ChatClient,
        credentialsRepository: StreamCredentialsRepository,
        streamTokenProvider: StreamTokenProvider,
        getStreamTokenUsecase: GetStreamTokenUseCase,
    ): StreamUserManager =
        DefaultStreamUserManager(chatClient, credentialsRepository, streamTokenProvider, getStreamTokenUsecase)

    /**
     * The channel manager takes the client together with the network repository,
     * GetUsersByIdsUseCase and the logger.
     */
    fun provideStreamChannelManager(
        chatClient: ChatClient,
        networkRepository: NetworkRepositoryCo,
        getUsersByIdsUseCase: GetUsersByIdsUseCase,
        logger: Logger,
    ): StreamChannelManager = DefaultStreamChannelManager(chatClient, networkRepository, getUsersByIdsUseCase, logger)
}
