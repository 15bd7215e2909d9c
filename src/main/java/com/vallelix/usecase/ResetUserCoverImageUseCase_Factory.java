/*
 * Builds ResetUserCoverImageUseCase objects from two user repository types, the user web service
 * and a date-time provider. The constructor and create() only keep the four providers. get()
 * resolves each one and passes the values to newInstance(), which calls the use case constructor
 * in the same order.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.UserService;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.util.DateTimeProvider;

import dagger.internal.Provider;

public final class ResetUserCoverImageUseCase_Factory implements Provider<ResetUserCoverImageUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * This field's type is the UserRepository from storage.repository.user, written out in full
   * because the imported UserRepository from storage.repository is a different class.
   */
  private final Provider<com.vallelix.storage.repository.user.UserRepository> userRepositoryLegacyProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Like the other fields, this one holds a Provider, here of DateTimeProvider.
   */
  private final Provider<DateTimeProvider> dateTimeProvider;

  public ResetUserCoverImageUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<com.vallelix.storage.repository.user.UserRepository> userRepositoryLegacyProvider,
      Provider<UserService> userServiceProvider, Provider<DateTimeProvider> dateTimeProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.userRepositoryLegacyProvider = userRepositoryLegacyProvider;
    this.userServiceProvider = userServiceProvider;
    this.dateTimeProvider = dateTimeProvider;
  }

  @Override
  public ResetUserCoverImageUseCase get() {
    // Each call resolves all four providers and returns a new use case.
    return newInstance(userRepositoryProvider.get(), userRepositoryLegacyProvider.get(), userServiceProvider.get(), dateTimeProvider.get());
  }

  public static ResetUserCoverImageUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<com.vallelix.storage.repository.user.UserRepository> userRepositoryLegacyProvider,
      Provider<UserService> userServiceProvider, Provider<DateTimeProvider> dateTimeProvider) {
    return new ResetUserCoverImageUseCase_Factory(userRepositoryProvider, userRepositoryLegacyProvider, userServiceProvider, dateTimeProvider);
  }

  /**
   * Parameter order mirrors the ResetUserCoverImageUseCase constructor: new-style repository,
   * storage.repository.user repository, web service, time source.
   */
  public static ResetUserCoverImageUseCase newInstance(UserRepository userRepository,
      com.vallelix.storage.repository.user.UserRepository userRepositoryLegacy,
      UserService userService, DateTimeProvider dateTimeProvider) {
    return new ResetUserCoverImageUseCase(userRepository, userRepositoryLegacy, userService, dateTimeProvider);
  }
}
