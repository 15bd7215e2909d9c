/*
 * Supplies the Stream offline plugin factory to Dagger. Its only input is an Android Context,
 * which is passed to StreamChatModule.INSTANCE.provideOfflinePluginFactory on every get(). The
 * result matches one of the two plugin inputs of the ChatClient factory.
 */
package com.vallelix.feature.stream.chat.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.getstream.chat.android.offline.plugin.factory.StreamOfflinePluginFactory;

public final class StreamChatModule_ProvideOfflinePluginFactoryFactory implements Provider<StreamOfflinePluginFactory> {
  private final Provider<Context> contextProvider;

  public StreamChatModule_ProvideOfflinePluginFactoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StreamOfflinePluginFactory get() {
    return provideOfflinePluginFactory(contextProvider.get());
  }

  public static StreamChatModule_ProvideOfflinePluginFactoryFactory create(
      Provider<Context> contextProvider) {
    return new StreamChatModule_ProvideOfflinePluginFactoryFactory(contextProvider);
  }

  public static StreamOfflinePluginFactory provideOfflinePluginFactory(Context context) {
    // Throws a NullPointerException instead of returning a null plugin factory.
    return Preconditions.checkNotNullFromProvides(StreamChatModule.INSTANCE.provideOfflinePluginFactory(context));
  }
}
