/*
 * Supplies StreamUserManager to Dagger by handing a ChatClient, a credentials repository, a
 * StreamTokenProvider and a token use case to StreamChatModule.INSTANCE.provideStreamUserManager.
 * StreamTokenProvider_Factory builds its StreamTokenProvider from a credentials repository and a
 * token use case as well. The ChatClient factory's config input is built from a
 * StreamTokenProvider too, so resolving a user manager draws on the token path by several routes.
 */
package com.vallelix.feature.stream.chat.di;

import com.vallelix.feature.stream.chat.auth.StreamCredentialsRepository;
import com.vallelix.feature.stream.chat.auth.StreamTokenProvider;
import com.vallelix.feature.stream.chat.usecase.GetStreamTokenUseCase;
import com.vallelix.feature.stream.chat.user.StreamUserManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.getstream.chat.android.client.ChatClient;

public final class StreamChatModule_ProvideStreamUserManagerFactory implements Provider<StreamUserManager> {
  private final Provider<ChatClient> chatClientProvider;

  private final Provider<StreamCredentialsRepository> credentialsRepositoryProvider;

  /**
   * Holds a provider of the concrete StreamTokenProvider, not of the library TokenProvider type
   * that StreamChatModule_ProvideTokenProviderFactory supplies.
   */
  private final Provider<StreamTokenProvider> streamTokenProvider;

  private final Provider<GetStreamTokenUseCase> getStreamTokenUsecaseProvider;

  public StreamChatModule_ProvideStreamUserManagerFactory(Provider<ChatClient> chatClientProvider,
      Provider<StreamCredentialsRepository> credentialsRepositoryProvider,
      Provider<StreamTokenProvider> streamTokenProvider,
      Provider<GetStreamTokenUseCase> getStreamTokenUsecaseProvider) {
    this.chatClientProvider = chatClientProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.streamTokenProvider = streamTokenProvider;
    this.getStreamTokenUsecaseProvider = getStreamTokenUsecaseProvider;
  }

  @Override
  public StreamUserManager get() {
    // Reads all four providers on each call, ChatClient first. Any cost of resolving the
    // ChatClient is paid before the repository and token inputs are fetched.
    return provideStreamUserManager(chatClientProvider.get(), credentialsRepositoryProvider.get(), streamTokenProvider.get(), getStreamTokenUsecaseProvider.get());
  }

  public static StreamChatModule_ProvideStreamUserManagerFactory create(
      Provider<ChatClient> chatClientProvider,
      Provider<StreamCredentialsRepository> credentialsRepositoryProvider,
      Provider<StreamTokenProvider> streamTokenProvider,
      Provider<GetStreamTokenUseCase> getStreamTokenUsecaseProvider) {
    return new StreamChatModule_ProvideStreamUserManagerFactory(chatClientProvider, credentialsRepositoryProvider, streamTokenProvider, getStreamTokenUsecaseProvider);
  }

  public static StreamUserManager provideStreamUserManager(ChatClient chatClient,
      StreamCredentialsRepository credentialsRepository, StreamTokenProvider streamTokenProvider,
      GetStreamTokenUseCase getStreamTokenUsecase) {
    // A null manager from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(StreamChatModule.INSTANCE.provideStreamUserManager(chatClient, credentialsRepository, streamTokenProvider, getStreamTokenUsecase));
  }
}
