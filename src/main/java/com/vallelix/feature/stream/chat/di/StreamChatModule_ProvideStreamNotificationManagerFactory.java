/*
 * Supplies a StreamNotificationManager to Dagger by passing an Android Context and a Logger to
 * StreamChatModule.INSTANCE.provideStreamNotificationManager. A manager of this type is one of the
 * three inputs of the NotificationHandler factory. That factory's handler type is in turn an input
 * of the ChatClient factory.
 */
package com.vallelix.feature.stream.chat.di;

import android.content.Context;

import com.vallelix.feature.stream.chat.notification.StreamNotificationManager;
import com.vallelix.util.Logger;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StreamChatModule_ProvideStreamNotificationManagerFactory implements Provider<StreamNotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  public StreamChatModule_ProvideStreamNotificationManagerFactory(
      Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public StreamNotificationManager get() {
    // The context and logger providers are read on every call, context first.
    return provideStreamNotificationManager(contextProvider.get(), loggerProvider.get());
  }

  public static StreamChatModule_ProvideStreamNotificationManagerFactory create(
      Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    return new StreamChatModule_ProvideStreamNotificationManagerFactory(contextProvider, loggerProvider);
  }

  public static StreamNotificationManager provideStreamNotificationManager(Context context,
      Logger logger) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(StreamChatModule.INSTANCE.provideStreamNotificationManager(context, logger));
  }
}
