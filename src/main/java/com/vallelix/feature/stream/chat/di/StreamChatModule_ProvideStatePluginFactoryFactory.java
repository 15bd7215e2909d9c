/*
 * Supplies the Stream state plugin factory to Dagger by passing an Android Context to
 * StreamChatModule.INSTANCE.provideStatePluginFactory each time get() is called. The result
 * matches the second plugin input of the ChatClient factory.
 */
package com.vallelix.feature.stream.chat.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.getstream.chat.android.state.plugin.factory.StreamStatePluginFactory;

public final class StreamChatModule_ProvideStatePluginFactoryFactory implements Provider<StreamStatePluginFactory> {
  private final Provider<Context> contextProvider;

  public StreamChatModule_ProvideStatePluginFactoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StreamStatePluginFactory get() {
    return provideStatePluginFactory(contextProvider.get());
  }

  public static StreamChatModule_ProvideStatePluginFactoryFactory create(
      Provider<Context> contextProvider) {
    return new StreamChatModule_ProvideStatePluginFactoryFactory(contextProvider);
  }

  public static StreamStatePluginFactory provideStatePluginFactory(Context context) {
    // A null module result fails here with a NullPointerException, before it can reach ChatClient
    // construction.
    return Preconditions.checkNotNullFromProvides(StreamChatModule.INSTANCE.provideStatePluginFactory(context));
  }
}
