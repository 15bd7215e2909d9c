/*
 * Supplies the Stream NotificationConfig to Dagger.
 * StreamChatModule.INSTANCE.provideNotificationConfig builds it from a StreamTokenProvider, which
 * is taken from the injected provider on each get().
 */
package com.vallelix.feature.stream.chat.di;

import com.vallelix.feature.stream.chat.auth.StreamTokenProvider;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.getstream.chat.android.client.notifications.handler.NotificationConfig;

public final class StreamChatModule_ProvideNotificationConfigFactory implements Provider<NotificationConfig> {
  private final Provider<StreamTokenProvider> streamTokenProvider;

  public StreamChatModule_ProvideNotificationConfigFactory(
      Provider<StreamTokenProvider> streamTokenProvider) {
    this.streamTokenProvider = streamTokenProvider;
  }

  @Override
  public NotificationConfig get() {
    return provideNotificationConfig(streamTokenProvider.get());
  }

  public static StreamChatModule_ProvideNotificationConfigFactory create(
      Provider<StreamTokenProvider> streamTokenProvider) {
    return new StreamChatModule_ProvideNotificationConfigFactory(streamTokenProvider);
  }

  public static NotificationConfig provideNotificationConfig(
      StreamTokenProvider streamTokenProvider) {
    // A null result from the module method is rejected with a NullPointerException. It is never
    // passed on to the notification handler and ChatClient factories that take a config of this
    // type.
    return Preconditions.checkNotNullFromProvides(StreamChatModule.INSTANCE.provideNotificationConfig(streamTokenProvider));
  }
}
