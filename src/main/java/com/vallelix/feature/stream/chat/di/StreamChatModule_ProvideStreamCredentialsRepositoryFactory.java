/*
 * Supplies StreamCredentialsRepository to Dagger through
 * StreamChatModule.INSTANCE.provideStreamCredentialsRepository, passing a SharedStorageUtils and a
 * Logger read from the injected providers. It needs the same two inputs as
 * StreamCredentialsRepository_Factory, which calls the repository constructor directly. This
 * factory instead leaves construction to the module method and checks its result for null.
 */
package com.vallelix.feature.stream.chat.di;

import com.vallelix.feature.stream.chat.auth.StreamCredentialsRepository;
import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StreamChatModule_ProvideStreamCredentialsRepositoryFactory implements Provider<StreamCredentialsRepository> {
  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<Logger> loggerProvider;

  public StreamChatModule_ProvideStreamCredentialsRepositoryFactory(
      Provider<SharedStorageUtils> sharedStorageUtilsProvider, Provider<Logger> loggerProvider) {
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public StreamCredentialsRepository get() {
    // Storage is read before the logger, and both are fetched again on every call.
    return provideStreamCredentialsRepository(sharedStorageUtilsProvider.get(), loggerProvider.get());
  }

  public static StreamChatModule_ProvideStreamCredentialsRepositoryFactory create(
      Provider<SharedStorageUtils> sharedStorageUtilsProvider, Provider<Logger> loggerProvider) {
    return new StreamChatModule_ProvideStreamCredentialsRepositoryFactory(sharedStorageUtilsProvider, loggerProvider);
  }

  public static StreamCredentialsRepository provideStreamCredentialsRepository(
      SharedStorageUtils sharedStorageUtils, Logger logger) {
    // A null repository from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(StreamChatModule.INSTANCE.provideStreamCredentialsRepository(sharedStorageUtils, logger));
  }
}
