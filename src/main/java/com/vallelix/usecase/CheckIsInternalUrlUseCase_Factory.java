/*
 * Builds CheckIsInternalUrlUseCase instances from an Environment, an IDBHandler and a Logger. The
 * three providers are stored at construction and are only asked for values when get() runs. get()
 * then hands the resolved objects to newInstance, which is the single place in this class that
 * calls the use case constructor.
 */
package com.vallelix.usecase;

import com.vallelix.Environment;
import com.vallelix.storage.IDBHandler;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

public final class CheckIsInternalUrlUseCase_Factory implements Provider<CheckIsInternalUrlUseCase> {
  private final Provider<Environment> environmentProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<Logger> loggerProvider;

  public CheckIsInternalUrlUseCase_Factory(Provider<Environment> environmentProvider,
      Provider<IDBHandler> dbHandlerProvider, Provider<Logger> loggerProvider) {
    this.environmentProvider = environmentProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CheckIsInternalUrlUseCase get() {
    // Each call resolves all three providers again and returns a new use case object; the factory
    // itself keeps no instance.
    return newInstance(environmentProvider.get(), dbHandlerProvider.get(), loggerProvider.get());
  }

  public static CheckIsInternalUrlUseCase_Factory create(Provider<Environment> environmentProvider,
      Provider<IDBHandler> dbHandlerProvider, Provider<Logger> loggerProvider) {
    return new CheckIsInternalUrlUseCase_Factory(environmentProvider, dbHandlerProvider, loggerProvider);
  }

  public static CheckIsInternalUrlUseCase newInstance(Environment environment,
      IDBHandler dbHandler, Logger logger) {
    return new CheckIsInternalUrlUseCase(environment, dbHandler, logger);
  }
}
