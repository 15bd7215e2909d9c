/*
 * Builds DefaultStreamUserManager objects from four dependency providers: a chat client, a
 * credentials repository, a token provider and a token use case. The constructor only stores the
 * providers, and nothing is resolved until get() runs. get() pulls one value from each provider
 * and hands them to newInstance, so each call yields a separate manager.
 */
package com.vallelix.feature.stream.chat.user;

import com.vallelix.feature.stream.chat.auth.StreamCredentialsRepository;
import com.vallelix.feature.stream.chat.auth.StreamTokenProvider;
import com.vallelix.feature.stream.chat.usecase.GetStreamTokenUseCase;

import dagger.internal.Provider;

import io.getstream.chat.android.client.ChatClient;

public final class DefaultStreamUserManager_Factory implements Provider<DefaultStreamUserManager> {
  private final Provider<ChatClient> chatClientProvider;

  private final Provider<StreamCredentialsRepository> credentialsRepositoryProvider;

  private final Provider<StreamTokenProvider> streamTokenProvider;

  private final Provider<GetStreamTokenUseCase> getStreamTokenUsecaseProvider;

  /**
   * There are no null checks. A null provider is accepted here and only fails with a
   * NullPointerException when get() dereferences it.
   */
  public DefaultStreamUserManager_Factory(Provider<ChatClient> chatClientProvider,
      Provider<StreamCredentialsRepository> credentialsRepositoryProvider,
      Provider<StreamTokenProvider> streamTokenProvider,
      Provider<GetStreamTokenUseCase> getStreamTokenUsecaseProvider) {
    this.chatClientProvider = chatClientProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.streamTokenProvider = streamTokenProvider;
    this.getStreamTokenUsecaseProvider = getStreamTokenUsecaseProvider;
  }

  @Override
  public DefaultStreamUserManager get() {
    // Providers are queried left to right in constructor-argument order. A provider that creates
    // fresh objects gives this manager its own instances.
    return newInstance(chatClientProvider.get(), credentialsRepositoryProvider.get(), streamTokenProvider.get(), getStreamTokenUsecaseProvider.get());
  }

  public static DefaultStreamUserManager_Factory create(
      Provider<ChatClient> chatClientProvider,
      Provider<StreamCredentialsRepository> credentialsRepositoryProvider,
      Provider<StreamTokenProvider> streamTokenProvider,
      Provider<GetStreamTokenUseCase> getStreamTokenUsecaseProvider) {
    return new DefaultStreamUserManager_Factory(chatClientProvider, credentialsRepositoryProvider, streamTokenProvider, getStreamTokenUsecaseProvider);
  }

  /**
   * Skips the providers so that callers already holding the four values can build a manager
   * directly, using the same argument order.
   */
  public static DefaultStreamUserManager newInstance(ChatClient chatClient,
      StreamCredentialsRepository credentialsRepository, StreamTokenProvider streamTokenProvider,
      GetStreamTokenUseCase getStreamTokenUsecase) {
    return new DefaultStreamUserManager(chatClient, credentialsRepository, streamTokenProvider, getStreamTokenUsecase);
  }
}
