/*
 * Supplies LoadUserPreferencesUseCase objects that need only a database handler: get() takes the
 * handler from the stored provider and passes it to newInstance(), which calls the use case
 * constructor.
 */
package com.vallelix.usecase;

import com.vallelix.storage.IDBHandler;

import dagger.internal.Provider;

public final class LoadUserPreferencesUseCase_Factory implements Provider<LoadUserPreferencesUseCase> {
  private final Provider<IDBHandler> dbHandlerProvider;

  public LoadUserPreferencesUseCase_Factory(Provider<IDBHandler> dbHandlerProvider) {
    this.dbHandlerProvider = dbHandlerProvider;
  }

  @Override
  public LoadUserPreferencesUseCase get() {
    // A new use case is built on every call.
    return newInstance(dbHandlerProvider.get());
  }

  public static LoadUserPreferencesUseCase_Factory create(
      Provider<IDBHandler> dbHandlerProvider) {
    return new LoadUserPreferencesUseCase_Factory(dbHandlerProvider);
  }

  public static LoadUserPreferencesUseCase newInstance(IDBHandler dbHandler) {
    return new LoadUserPreferencesUseCase(dbHandler);
  }
}
