/*
 * Builds MessageReactionLocalUpdateUseCase objects from a database handler provider and a logger
 * provider: get() resolves both and newInstance() passes them to the use case constructor in that
 * order.
 */
package com.vallelix.usecase;

import com.vallelix.storage.IDBHandler;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

public final class MessageReactionLocalUpdateUseCase_Factory implements Provider<MessageReactionLocalUpdateUseCase> {
  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<Logger> loggerProvider;

  public MessageReactionLocalUpdateUseCase_Factory(Provider<IDBHandler> dbHandlerProvider,
      Provider<Logger> loggerProvider) {
    this.dbHandlerProvider = dbHandlerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MessageReactionLocalUpdateUseCase get() {
    // A new use case is built on each call, with the handler and logger fetched again from their
    // providers.
    return newInstance(dbHandlerProvider.get(), loggerProvider.get());
  }

  public static MessageReactionLocalUpdateUseCase_Factory create(
      Provider<IDBHandler> dbHandlerProvider, Provider<Logger> loggerProvider) {
    return new MessageReactionLocalUpdateUseCase_Factory(dbHandlerProvider, loggerProvider);
  }

  public static MessageReactionLocalUpdateUseCase newInstance(IDBHandler dbHandler, Logger logger) {
    return new MessageReactionLocalUpdateUseCase(dbHandler, logger);
  }
}
