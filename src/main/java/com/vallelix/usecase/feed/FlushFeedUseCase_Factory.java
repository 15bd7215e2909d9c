/*
 * Supplies FlushFeedUseCase objects to Dagger by resolving the stored database handler provider on
 * each get and passing it through newInstance to the constructor.
 */
package com.vallelix.usecase.feed;

import com.vallelix.storage.IDBHandler;

import dagger.internal.Provider;

public final class FlushFeedUseCase_Factory implements Provider<FlushFeedUseCase> {
  private final Provider<IDBHandler> dbHandlerProvider;

  public FlushFeedUseCase_Factory(Provider<IDBHandler> dbHandlerProvider) {
    this.dbHandlerProvider = dbHandlerProvider;
  }

  @Override
  public FlushFeedUseCase get() {
    return newInstance(dbHandlerProvider.get());
  }

  public static FlushFeedUseCase_Factory create(Provider<IDBHandler> dbHandlerProvider) {
    return new FlushFeedUseCase_Factory(dbHandlerProvider);
  }

  /**
   * Builds the use case without a provider, from a handler the caller already holds.
   */
  public static FlushFeedUseCase newInstance(IDBHandler dbHandler) {
    return new FlushFeedUseCase(dbHandler);
  }
}
