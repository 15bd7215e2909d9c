/*
 * Supplies UpdateUserAvatarUseCase objects to Dagger from four providers: a file repository, a
 * user repository, a DateTimeProvider and a Logger. The constructor and create only store the
 * providers, and get resolves them and passes the results to newInstance, which constructs the use
 * case.
 */
package com.vallelix.usecase;

import com.vallelix.storage.repository.file.FileRepository;
import com.vallelix.storage.repository.user.UserRepository;
import com.vallelix.util.DateTimeProvider;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

public final class UpdateUserAvatarUseCase_Factory implements Provider<UpdateUserAvatarUseCase> {
  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * This field is a Dagger Provider of the clock, not the clock itself, so get must be called on
   * it to obtain the DateTimeProvider.
   */
  private final Provider<DateTimeProvider> dateTimeProvider;

  private final Provider<Logger> loggerProvider;

  public UpdateUserAvatarUseCase_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DateTimeProvider> dateTimeProvider, Provider<Logger> loggerProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dateTimeProvider = dateTimeProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UpdateUserAvatarUseCase get() {
    // Every call constructs a fresh use case with new, and any sharing of the four dependencies
    // comes only from how the injected providers are scoped.
    return newInstance(fileRepositoryProvider.get(), userRepositoryProvider.get(), dateTimeProvider.get(), loggerProvider.get());
  }

  public static UpdateUserAvatarUseCase_Factory create(Provider<FileRepository> fileRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DateTimeProvider> dateTimeProvider, Provider<Logger> loggerProvider) {
    return new UpdateUserAvatarUseCase_Factory(fileRepositoryProvider, userRepositoryProvider, dateTimeProvider, loggerProvider);
  }

  public static UpdateUserAvatarUseCase newInstance(FileRepository fileRepository,
      UserRepository userRepository, DateTimeProvider dateTimeProvider, Logger logger) {
    return new UpdateUserAvatarUseCase(fileRepository, userRepository, dateTimeProvider, logger);
  }
}
