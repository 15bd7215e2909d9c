/*
 * Assembles ListenForTimelineUpdatesUseCase from eight collaborators: the IDBHandler, a
 * TimelineWatcher service, a MessageRepository, DeleteMessageUseCaseRx, a kotlinx
 * CoroutineDispatcher, a Logger, LoadPinnedMessagesUseCase and MessageReactionLocalUpdateUseCase.
 * The factory stores the eight providers unchanged. get() resolves them in declaration order and
 * hands the values to newInstance, which calls the constructor. Three inputs are use cases, so
 * building this one also resolves those, including LoadPinnedMessagesUseCase, whose factory
 * appears below.
 */
package com.vallelix.usecase;

import com.vallelix.service.TimelineWatcher;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.message.MessageRepository;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ListenForTimelineUpdatesUseCase_Factory implements Provider<ListenForTimelineUpdatesUseCase> {
  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<TimelineWatcher> timelineWatcherProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<DeleteMessageUseCaseRx> deleteMessageUseCaseRxProvider;

  /**
   * Supplies the CoroutineDispatcher passed to the use case; which dispatcher that is depends
   * entirely on the binding behind this provider.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * LoadPinnedMessagesUseCase_Factory implements Provider<LoadPinnedMessagesUseCase>, so an
   * instance of it can be passed here.
   */
  private final Provider<LoadPinnedMessagesUseCase> loadPinnedMessagesUseCaseProvider;

  private final Provider<MessageReactionLocalUpdateUseCase> messageReactionLocalUpdateUseCaseProvider;

  public ListenForTimelineUpdatesUseCase_Factory(Provider<IDBHandler> dbHandlerProvider,
      Provider<TimelineWatcher> timelineWatcherProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<DeleteMessageUseCaseRx> deleteMessageUseCaseRxProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> loggerProvider,
      Provider<LoadPinnedMessagesUseCase> loadPinnedMessagesUseCaseProvider,
      Provider<MessageReactionLocalUpdateUseCase> messageReactionLocalUpdateUseCaseProvider) {
    this.dbHandlerProvider = dbHandlerProvider;
    this.timelineWatcherProvider = timelineWatcherProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.deleteMessageUseCaseRxProvider = deleteMessageUseCaseRxProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.loggerProvider = loggerProvider;
    this.loadPinnedMessagesUseCaseProvider = loadPinnedMessagesUseCaseProvider;
    this.messageReactionLocalUpdateUseCaseProvider = messageReactionLocalUpdateUseCaseProvider;
  }

  @Override
  public ListenForTimelineUpdatesUseCase get() {
    // All eight providers are queried on each call and a new use case is returned. Resolving the
    // use-case providers can in turn resolve their own dependencies, so one get() may trigger a
    // deep chain of construction.
    return newInstance(dbHandlerProvider.get(), timelineWatcherProvider.get(), messageRepositoryProvider.get(), deleteMessageUseCaseRxProvider.get(), dispatcherProvider.get(), loggerProvider.get(), loadPinnedMessagesUseCaseProvider.get(), messageReactionLocalUpdateUseCaseProvider.get());
  }

  public static ListenForTimelineUpdatesUseCase_Factory create(
      Provider<IDBHandler> dbHandlerProvider, Provider<TimelineWatcher> timelineWatcherProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<DeleteMessageUseCaseRx> deleteMessageUseCaseRxProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> loggerProvider,
      Provider<LoadPinnedMessagesUseCase> loadPinnedMessagesUseCaseProvider,
      Provider<MessageReactionLocalUpdateUseCase> messageReactionLocalUpdateUseCaseProvider) {
    return new ListenForTimelineUpdatesUseCase_Factory(dbHandlerProvider, timelineWatcherProvider, messageRepositoryProvider, deleteMessageUseCaseRxProvider, dispatcherProvider, loggerProvider, loadPinnedMessagesUseCaseProvider, messageReactionLocalUpdateUseCaseProvider);
  }

  /**
   * All eight parameter types differ, so passing them out of constructor order fails to compile
   * rather than miswiring.
   */
  public static ListenForTimelineUpdatesUseCase newInstance(IDBHandler dbHandler,
      TimelineWatcher timelineWatcher, MessageRepository messageRepository,
      DeleteMessageUseCaseRx deleteMessageUseCaseRx, CoroutineDispatcher dispatcher, Logger logger,
      LoadPinnedMessagesUseCase loadPinnedMessagesUseCase,
      MessageReactionLocalUpdateUseCase messageReactionLocalUpdateUseCase) {
    return new ListenForTimelineUpdatesUseCase(dbHandler, timelineWatcher, messageRepository, deleteMessageUseCaseRx, dispatcher, logger, loadPinnedMessagesUseCase, messageReactionLocalUpdateUseCase);
  }
}
