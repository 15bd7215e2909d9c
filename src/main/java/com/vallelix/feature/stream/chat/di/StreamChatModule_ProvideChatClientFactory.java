/*
 * Supplies the ChatClient to Dagger by gathering six inputs and delegating construction to
 * StreamChatModule.INSTANCE.provideChatClient. The inputs are an Android Context, the offline and
 * state plugin factories, a notification config, a notification handler and the Stream API key
 * string. The handler input is itself built from a NotificationConfig by the handler factory in
 * this package, and that config is built from a StreamTokenProvider. Resolving a ChatClient
 * therefore pulls in that whole chain first.
 */
package com.vallelix.feature.stream.chat.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.getstream.chat.android.client.ChatClient;
import io.getstream.chat.android.client.notifications.handler.NotificationConfig;
import io.getstream.chat.android.client.notifications.handler.NotificationHandler;
import io.getstream.chat.android.offline.plugin.factory.StreamOfflinePluginFactory;
import io.getstream.chat.android.state.plugin.factory.StreamStatePluginFactory;

public final class StreamChatModule_ProvideChatClientFactory implements Provider<ChatClient> {
  private final Provider<Context> contextProvider;

  private final Provider<StreamOfflinePluginFactory> offlinePluginFactoryProvider;

  private final Provider<StreamStatePluginFactory> statePluginFactoryProvider;

  private final Provider<NotificationConfig> notificationConfigProvider;

  private final Provider<NotificationHandler> notificationHandlerProvider;

  /**
   * The key arrives as a bare String rather than a typed object, and it is read from this provider
   * again on every get().
   */
  private final Provider<String> streamApiKeyProvider;

  public StreamChatModule_ProvideChatClientFactory(Provider<Context> contextProvider,
      Provider<StreamOfflinePluginFactory> offlinePluginFactoryProvider,
      Provider<StreamStatePluginFactory> statePluginFactoryProvider,
      Provider<NotificationConfig> notificationConfigProvider,
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<String> streamApiKeyProvider) {
    this.contextProvider = contextProvider;
    this.offlinePluginFactoryProvider = offlinePluginFactoryProvider;
    this.statePluginFactoryProvider = statePluginFactoryProvider;
    this.notificationConfigProvider = notificationConfigProvider;
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.streamApiKeyProvider = streamApiKeyProvider;
  }

  @Override
  public ChatClient get() {
    // All six providers are read on every call, in argument order, before the module method runs.
    // This class caches no ChatClient.
    return provideChatClient(contextProvider.get(), offlinePluginFactoryProvider.get(), statePluginFactoryProvider.get(), notificationConfigProvider.get(), notificationHandlerProvider.get(), streamApiKeyProvider.get());
  }

  public static StreamChatModule_ProvideChatClientFactory create(
      Provider<Context> contextProvider,
      Provider<StreamOfflinePluginFactory> offlinePluginFactoryProvider,
      Provider<StreamStatePluginFactory> statePluginFactoryProvider,
      Provider<NotificationConfig> notificationConfigProvider,
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<String> streamApiKeyProvider) {
    return new StreamChatModule_ProvideChatClientFactory(contextProvider, offlinePluginFactoryProvider, statePluginFactoryProvider, notificationConfigProvider, notificationHandlerProvider, streamApiKeyProvider);
  }

  public static ChatClient provideChatClient(Context context,
      StreamOfflinePluginFactory offlinePluginFactory,
      StreamStatePluginFactory statePluginFactory, NotificationConfig notificationConfig,
      NotificationHandler notificationHandlerFactory, String streamApiKey) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get() never receive a null ChatClient.
    return Preconditions.checkNotNullFromProvides(StreamChatModule.INSTANCE.provideChatClient(context, offlinePluginFactory, statePluginFactory, notificationConfig, notificationHandlerFactory, streamApiKey));
  }
}
