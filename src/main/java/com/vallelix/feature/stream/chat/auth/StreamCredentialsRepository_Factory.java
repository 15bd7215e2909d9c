/*
 * Builds StreamCredentialsRepository objects for Dagger by pulling a SharedStorageUtils and a
 * Logger from two injected providers and passing them to the repository's constructor. The
 * instance method get() and the static helpers create and newInstance all lead to that one
 * construction path.
 */
package com.vallelix.feature.stream.chat.auth;

import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Provider;

public final class StreamCredentialsRepository_Factory implements Provider<StreamCredentialsRepository> {
  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<Logger> loggerProvider;

  public StreamCredentialsRepository_Factory(Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<Logger> loggerProvider) {
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public StreamCredentialsRepository get() {
    // Every call constructs a new repository, and this class caches nothing. Because Java
    // evaluates arguments left to right, the storage provider is asked before the logger.
    return newInstance(sharedStorageUtilsProvider.get(), loggerProvider.get());
  }

  public static StreamCredentialsRepository_Factory create(
      Provider<SharedStorageUtils> sharedStorageUtilsProvider, Provider<Logger> loggerProvider) {
    return new StreamCredentialsRepository_Factory(sharedStorageUtilsProvider, loggerProvider);
  }

  public static StreamCredentialsRepository newInstance(SharedStorageUtils sharedStorageUtils,
      Logger logger) {
    return new StreamCredentialsRepository(sharedStorageUtils, logger);
  }
}
