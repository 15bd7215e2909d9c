/*
 * Supplies UpdateUserCoverUseCase objects to Dagger in the same shape as the avatar factory, minus
 * the logger. It keeps three providers for the file repository, the user repository and a
 * DateTimeProvider, which get resolves in that order and passes to newInstance.
 */
package com.vallelix.usecase;

import com.vallelix.storage.repository.file.FileRepository;
import com.vallelix.storage.repository.user.UserRepository;
import com.vallelix.util.DateTimeProvider;

import dagger.internal.Provider;

public final class UpdateUserCoverUseCase_Factory implements Provider<UpdateUserCoverUseCase> {
  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DateTimeProvider> dateTimeProvider;

  public UpdateUserCoverUseCase_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DateTimeProvider> dateTimeProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dateTimeProvider = dateTimeProvider;
  }

  @Override
  public UpdateUserCoverUseCase get() {
    return newInstance(fileRepositoryProvider.get(), userRepositoryProvider.get(), dateTimeProvider.get());
  }

  public static UpdateUserCoverUseCase_Factory create(Provider<FileRepository> fileRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<DateTimeProvider> dateTimeProvider) {
    return new UpdateUserCoverUseCase_Factory(fileRepositoryProvider, userRepositoryProvider, dateTimeProvider);
  }

  /**
   * This static entry needs no providers, and its argument order is the constructor's, so a change
   * to that constructor must be mirrored here and in get.
   */
  public static UpdateUserCoverUseCase newInstance(FileRepository fileRepository,
      UserRepository userRepository, DateTimeProvider dateTimeProvider) {
    return new UpdateUserCoverUseCase(fileRepository, userRepository, dateTimeProvider);
  }
}
