/*
 * Builds GetUserUseCaseCo from five inputs: two UserRepository types, a DateTimeProvider, a
 * PresenceDndRepository and an IDBHandler. All five providers are stored when the factory is made
 * and read only when get() runs. get() passes the results to newInstance in constructor order.
 * create and newInstance let callers build either the factory or the use case without calling new
 * directly.
 */
package com.vallelix.usecase;

import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.PresenceDndRepository;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.util.DateTimeProvider;

import dagger.internal.Provider;

/**
 * Supplies GetUserUseCaseCo with two distinct UserRepository types: the one imported from
 * com.vallelix.storage.repository and the one in its user subpackage.
 */
public final class GetUserUseCaseCo_Factory implements Provider<GetUserUseCaseCo> {
  /**
   * Carries the imported com.vallelix.storage.repository.UserRepository, which newInstance
   * receives as userRepositoryCo.
   */
  private final Provider<UserRepository> userRepositoryCoProvider;

  /**
   * Carries the user-subpackage UserRepository, written fully qualified because the imported type
   * already uses the simple name.
   */
  private final Provider<com.vallelix.storage.repository.user.UserRepository> userRepositoryProvider;

  /**
   * Despite the name, this is a Provider of DateTimeProvider; calling get() on it yields the
   * DateTimeProvider itself.
   */
  private final Provider<DateTimeProvider> dateTimeProvider;

  private final Provider<PresenceDndRepository> presenceDndRepositoryProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  public GetUserUseCaseCo_Factory(Provider<UserRepository> userRepositoryCoProvider,
      Provider<com.vallelix.storage.repository.user.UserRepository> userRepositoryProvider,
      Provider<DateTimeProvider> dateTimeProvider,
      Provider<PresenceDndRepository> presenceDndRepositoryProvider,
      Provider<IDBHandler> dbHandlerProvider) {
    this.userRepositoryCoProvider = userRepositoryCoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dateTimeProvider = dateTimeProvider;
    this.presenceDndRepositoryProvider = presenceDndRepositoryProvider;
    this.dbHandlerProvider = dbHandlerProvider;
  }

  @Override
  public GetUserUseCaseCo get() {
    // The two repository arguments have different types, so swapping them here fails to compile
    // instead of silently miswiring.
    return newInstance(userRepositoryCoProvider.get(), userRepositoryProvider.get(), dateTimeProvider.get(), presenceDndRepositoryProvider.get(), dbHandlerProvider.get());
  }

  public static GetUserUseCaseCo_Factory create(Provider<UserRepository> userRepositoryCoProvider,
      Provider<com.vallelix.storage.repository.user.UserRepository> userRepositoryProvider,
      Provider<DateTimeProvider> dateTimeProvider,
      Provider<PresenceDndRepository> presenceDndRepositoryProvider,
      Provider<IDBHandler> dbHandlerProvider) {
    return new GetUserUseCaseCo_Factory(userRepositoryCoProvider, userRepositoryProvider, dateTimeProvider, presenceDndRepositoryProvider, dbHandlerProvider);
  }

  public static GetUserUseCaseCo newInstance(UserRepository userRepositoryCo,
      com.vallelix.storage.repository.user.UserRepository userRepository,
      DateTimeProvider dateTimeProvider, PresenceDndRepository presenceDndRepository,
      IDBHandler dbHandler) {
    return new GetUserUseCaseCo(userRepositoryCo, userRepository, dateTimeProvider, presenceDndRepository, dbHandler);
  }
}
