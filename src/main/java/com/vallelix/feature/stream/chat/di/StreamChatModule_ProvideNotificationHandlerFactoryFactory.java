/*
 * Supplies the Stream NotificationHandler to Dagger by passing an Android Context, a
 * NotificationConfig and a StreamNotificationManager to
 * StreamChatModule.INSTANCE.provideNotificationHandlerFactory. The ChatClient factory in this
 * package takes a handler of this type, and the config input matches what the NotificationConfig
 * factory supplies. Building a handler can therefore resolve the token provider, notification
 * manager and context first.
 */
package com.vallelix.feature.stream.chat.di;

import android.content.Context;

import com.vallelix.feature.stream.chat.notification.StreamNotificationManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.getstream.chat.android.client.notifications.handler.NotificationConfig;
import io.getstream.chat.android.client.notifications.handler.NotificationHandler;

public final class StreamChatModule_ProvideNotificationHandlerFactoryFactory implements Provider<NotificationHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationConfig> notificationConfigProvider;

  private final Provider<StreamNotificationManager> streamNotificationManagerProvider;

  public StreamChatModule_ProvideNotificationHandlerFactoryFactory(
      Provider<Context> contextProvider,
      Provider<NotificationConfig> notificationConfigProvider,
      Provider<StreamNotificationManager> streamNotificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationConfigProvider = notificationConfigProvider;
    this.streamNotificationManagerProvider = streamNotificationManagerProvider;
  }

  @Override
  public NotificationHandler get() {
    // The module method runs again on every call, after the three providers are read in argument
    // order. The value returned is a NotificationHandler, despite the word Factory in the method
    // name.
    return provideNotificationHandlerFactory(contextProvider.get(), notificationConfigProvider.get(), streamNotificationManagerProvider.get());
  }

  public static StreamChatModule_ProvideNotificationHandlerFactoryFactory create(
      Provider<Context> contextProvider,
      Provider<NotificationConfig> notificationConfigProvider,
      Provider<StreamNotificationManager> streamNotificationManagerProvider) {
    return new StreamChatModule_ProvideNotificationHandlerFactoryFactory(contextProvider, notificationConfigProvider, streamNotificationManagerProvider);
  }

  public static NotificationHandler provideNotificationHandlerFactory(Context context,
      NotificationConfig notificationConfig,
      StreamNotificationManager streamNotificationManager) {
    // A null from the module becomes a NullPointerException here, so any consumer such as the
    // ChatClient factory always receives a handler.
    return Preconditions.checkNotNullFromProvides(StreamChatModule.INSTANCE.provideNotificationHandlerFactory(context, notificationConfig, streamNotificationManager));
  }
}
