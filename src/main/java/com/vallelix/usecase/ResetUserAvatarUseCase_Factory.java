/*
 * Builds ResetUserAvatarUseCase objects from three providers: two different user repository types
 * and a date-time provider. get() resolves each one and newInstance() passes them to the use case
 * constructor in declaration order.
 */
package com.vallelix.usecase;

import com.vallelix.storage.repository.UserRepository;
import com.vallelix.util.DateTimeProvider;

import dagger.internal.Provider;

public final class ResetUserAvatarUseCase_Factory implements Provider<ResetUserAvatarUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Two classes are both named UserRepository: the imported one from storage.repository and this
   * one from storage.repository.user. The fully qualified name keeps them apart, so dropping it
   * would make this field refer to the imported class.
   */
  private final Provider<com.vallelix.storage.repository.user.UserRepository> userRepositoryLegacyProvider;

  /**
   * Holds a Provider of DateTimeProvider, not the DateTimeProvider itself.
   */
  private final Provider<DateTimeProvider> dateTimeProvider;

  public ResetUserAvatarUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<com.vallelix.storage.repository.user.UserRepository> userRepositoryLegacyProvider,
      Provider<DateTimeProvider> dateTimeProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.userRepositoryLegacyProvider = userRepositoryLegacyProvider;
    this.dateTimeProvider = dateTimeProvider;
  }

  @Override
  public ResetUserAvatarUseCase get() {
    // A new use case on each call, with both repositories and the time source fetched fresh from
    // their providers.
    return newInstance(userRepositoryProvider.get(), userRepositoryLegacyProvider.get(), dateTimeProvider.get());
  }

  public static ResetUserAvatarUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<com.vallelix.storage.repository.user.UserRepository> userRepositoryLegacyProvider,
      Provider<DateTimeProvider> dateTimeProvider) {
    return new ResetUserAvatarUseCase_Factory(userRepositoryProvider, userRepositoryLegacyProvider, dateTimeProvider);
  }

  /**
   * The second parameter is the storage.repository.user variant; the argument order must match the
   * use case constructor.
   */
  public static ResetUserAvatarUseCase newInstance(UserRepository userRepository,
      com.vallelix.storage.repository.user.UserRepository userRepositoryLegacy,
      DateTimeProvider dateTimeProvider) {
    return new ResetUserAvatarUseCase(userRepository, userRepositoryLegacy, dateTimeProvider);
  }
}
