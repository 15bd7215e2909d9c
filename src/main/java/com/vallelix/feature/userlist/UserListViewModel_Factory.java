/*
 * Builds UserListViewModel objects from providers of the interactor, the common mappers and the
 * logger. get resolves all three and passes them to newInstance, which calls the view model
 * constructor.
 */
package com.vallelix.feature.userlist;

import com.vallelix.ui.models.mappers.CommonMappers;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

public final class UserListViewModel_Factory implements Provider<UserListViewModel> {
  private final Provider<UserListInteractor> interactorProvider;

  private final Provider<CommonMappers> commonMappersProvider;

  private final Provider<Logger> loggerProvider;

  public UserListViewModel_Factory(Provider<UserListInteractor> interactorProvider,
      Provider<CommonMappers> commonMappersProvider, Provider<Logger> loggerProvider) {
    this.interactorProvider = interactorProvider;
    this.commonMappersProvider = commonMappersProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UserListViewModel get() {
    // Every call builds a new view model and asks each provider for a value again, so nothing is
    // cached between calls here.
    return newInstance(interactorProvider.get(), commonMappersProvider.get(), loggerProvider.get());
  }

  public static UserListViewModel_Factory create(Provider<UserListInteractor> interactorProvider,
      Provider<CommonMappers> commonMappersProvider, Provider<Logger> loggerProvider) {
    return new UserListViewModel_Factory(interactorProvider, commonMappersProvider, loggerProvider);
  }

  /**
   * Static, so callers that already hold concrete values can skip the providers entirely.
   */
  public static UserListViewModel newInstance(UserListInteractor interactor,
      CommonMappers commonMappers, Logger logger) {
    return new UserListViewModel(interactor, commonMappers, logger);
  }
}
