/*
 * Builds DefaultStreamChannelManager objects for Dagger from a Stream ChatClient, a network
 * repository, a users-by-ids use case and a logger. get() pulls one value from each stored
 * provider and forwards them through newInstance to the manager's constructor. create and the
 * public constructor only store the four providers.
 */
package com.vallelix.feature.stream.chat.channel;

import com.vallelix.feature.stream.chat.usecase.GetUsersByIdsUseCase;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

import io.getstream.chat.android.client.ChatClient;

public final class DefaultStreamChannelManager_Factory implements Provider<DefaultStreamChannelManager> {
  private final Provider<ChatClient> chatClientProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<GetUsersByIdsUseCase> getUsersByIdsUseCaseProvider;

  private final Provider<Logger> loggerProvider;

  public DefaultStreamChannelManager_Factory(Provider<ChatClient> chatClientProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<GetUsersByIdsUseCase> getUsersByIdsUseCaseProvider,
      Provider<Logger> loggerProvider) {
    this.chatClientProvider = chatClientProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.getUsersByIdsUseCaseProvider = getUsersByIdsUseCaseProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DefaultStreamChannelManager get() {
    // A new manager is constructed on every call. Following Java's left-to-right argument
    // evaluation, the ChatClient provider is read first, then the network repository, the use case
    // and the logger.
    return newInstance(chatClientProvider.get(), networkRepositoryProvider.get(), getUsersByIdsUseCaseProvider.get(), loggerProvider.get());
  }

  public static DefaultStreamChannelManager_Factory create(
      Provider<ChatClient> chatClientProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<GetUsersByIdsUseCase> getUsersByIdsUseCaseProvider,
      Provider<Logger> loggerProvider) {
    return new DefaultStreamChannelManager_Factory(chatClientProvider, networkRepositoryProvider, getUsersByIdsUseCaseProvider, loggerProvider);
  }

  /**
   * Can be called directly without the graph, as long as the four values are given in the
   * constructor's order.
   */
  public static DefaultStreamChannelManager newInstance(ChatClient chatClient,
      NetworkRepositoryCo networkRepository, GetUsersByIdsUseCase getUsersByIdsUseCase,
      Logger logger) {
    return new DefaultStreamChannelManager(chatClient, networkRepository, getUsersByIdsUseCase, logger);
  }
}
