/*
 * Exposes a StreamTokenProvider to Dagger as the Stream library's TokenProvider type by passing it
 * through StreamChatModule.INSTANCE.provideTokenProvider. That method decides which object is
 * returned for this type.
 */
package com.vallelix.feature.stream.chat.di;

import com.vallelix.feature.stream.chat.auth.StreamTokenProvider;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.getstream.chat.android.client.token.TokenProvider;

public final class StreamChatModule_ProvideTokenProviderFactory implements Provider<TokenProvider> {
  private final Provider<StreamTokenProvider> tokenProvider;

  public StreamChatModule_ProvideTokenProviderFactory(
      Provider<StreamTokenProvider> tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public TokenProvider get() {
    // The StreamTokenProvider is taken from its provider again on every call.
    return provideTokenProvider(tokenProvider.get());
  }

  public static StreamChatModule_ProvideTokenProviderFactory create(
      Provider<StreamTokenProvider> tokenProvider) {
    return new StreamChatModule_ProvideTokenProviderFactory(tokenProvider);
  }

  public static TokenProvider provideTokenProvider(StreamTokenProvider tokenProvider) {
    // The module's result is checked for null, so a missing token provider surfaces as a
    // NullPointerException at injection time rather than at first use.
    return Preconditions.checkNotNullFromProvides(StreamChatModule.INSTANCE.provideTokenProvider(tokenProvider));
  }
}
