/*
 * Supplies values of type StreamChannelManager to Dagger by handing a ChatClient, a network
 * repository, a users-by-ids use case and a logger to
 * StreamChatModule.INSTANCE.provideStreamChannelManager. It takes the same four inputs as the
 * DefaultStreamChannelManager constructor factory. Here, though, the concrete object is whatever
 * the module method returns.
 */
package com.vallelix.feature.stream.chat.di;

import com.vallelix.feature.stream.chat.channel.StreamChannelManager;
import com.vallelix.feature.stream.chat.usecase.GetUsersByIdsUseCase;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.util.Logger;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.getstream.chat.android.client.ChatClient;

public final class StreamChatModule_ProvideStreamChannelManagerFactory implements Provider<StreamChannelManager> {
  private final Provider<ChatClient> chatClientProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<GetUsersByIdsUseCase> getUsersByIdsUseCaseProvider;

  private final Provider<Logger> loggerProvider;

  public StreamChatModule_ProvideStreamChannelManagerFactory(
      Provider<ChatClient> chatClientProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<GetUsersByIdsUseCase> getUsersByIdsUseCaseProvider,
      Provider<Logger> loggerProvider) {
    this.chatClientProvider = chatClientProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.getUsersByIdsUseCaseProvider = getUsersByIdsUseCaseProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public StreamChannelManager get() {
    // All four providers are read on every call, in argument order, and nothing is cached by this
    // class.
    return provideStreamChannelManager(chatClientProvider.get(), networkRepositoryProvider.get(), getUsersByIdsUseCaseProvider.get(), loggerProvider.get());
  }

  public static StreamChatModule_ProvideStreamChannelManagerFactory create(
      Provider<ChatClient> chatClientProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<GetUsersByIdsUseCase> getUsersByIdsUseCaseProvider,
      Provider<Logger> loggerProvider) {
    return new StreamChatModule_ProvideStreamChannelManagerFactory(chatClientProvider, networkRepositoryProvider, getUsersByIdsUseCaseProvider, loggerProvider);
  }

  public static StreamChannelManager provideStreamChannelManager(ChatClient chatClient,
      NetworkRepositoryCo networkRepository, GetUsersByIdsUseCase getUsersByIdsUseCase,
      Logger logger) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so an
    // injected manager is never null.
    return Preconditions.checkNotNullFromProvides(StreamChatModule.INSTANCE.provideStreamChannelManager(chatClient, networkRepository, getUsersByIdsUseCase, logger));
  }
}
