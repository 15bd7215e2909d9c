/*
 * Supplies the Stream API key to Dagger as a String. StreamChatModule.INSTANCE.provideStreamApiKey
 * chooses it from the app's Environment and a StreamApiKeyProvider. The result is the same kind of
 * String the ChatClient factory takes as its last input.
 */
package com.vallelix.feature.stream.chat.di;

import com.vallelix.Environment;
import com.vallelix.feature.stream.chat.StreamApiKeyProvider;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StreamChatModule_ProvideStreamApiKeyFactory implements Provider<String> {
  private final Provider<Environment> environmentProvider;

  private final Provider<StreamApiKeyProvider> streamApiKeyProvider;

  public StreamChatModule_ProvideStreamApiKeyFactory(Provider<Environment> environmentProvider,
      Provider<StreamApiKeyProvider> streamApiKeyProvider) {
    this.environmentProvider = environmentProvider;
    this.streamApiKeyProvider = streamApiKeyProvider;
  }

  @Override
  public String get() {
    // Environment is read before the key provider. Both are read again on each call, so this class
    // recomputes the key rather than caching it.
    return provideStreamApiKey(environmentProvider.get(), streamApiKeyProvider.get());
  }

  public static StreamChatModule_ProvideStreamApiKeyFactory create(
      Provider<Environment> environmentProvider,
      Provider<StreamApiKeyProvider> streamApiKeyProvider) {
    return new StreamChatModule_ProvideStreamApiKeyFactory(environmentProvider, streamApiKeyProvider);
  }

  public static String provideStreamApiKey(Environment environment,
      StreamApiKeyProvider streamApiKeyProvider) {
    // A null key from the module is turned into a NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(StreamChatModule.INSTANCE.provideStreamApiKey(environment, streamApiKeyProvider));
  }
}
