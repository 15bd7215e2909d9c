/*
 * Builds NotificationsScreenViewModel instances from a NotificationsScreenInteractor provider and
 * a CommonMappers provider. Each get() resolves the interactor first, then the mappers, and passes
 * both to newInstance. create just wraps the constructor.
 */
package com.vallelix.feature.notifications;

import com.vallelix.ui.models.mappers.CommonMappers;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NotificationsScreenViewModel_Factory implements Provider<NotificationsScreenViewModel> {
  private final Provider<NotificationsScreenInteractor> interactorProvider;

  private final Provider<CommonMappers> commonMappersProvider;

  public NotificationsScreenViewModel_Factory(
      Provider<NotificationsScreenInteractor> interactorProvider,
      Provider<CommonMappers> commonMappersProvider) {
    this.interactorProvider = interactorProvider;
    this.commonMappersProvider = commonMappersProvider;
  }

  @Override
  public NotificationsScreenViewModel get() {
    // Suppose the interactor provider is a NotificationsScreenInteractor_Factory. Then every call
    // here also builds a new interactor, so two view models never receive the same interactor from
    // it.
    return newInstance(interactorProvider.get(), commonMappersProvider.get());
  }

  public static NotificationsScreenViewModel_Factory create(
      Provider<NotificationsScreenInteractor> interactorProvider,
      Provider<CommonMappers> commonMappersProvider) {
    return new NotificationsScreenViewModel_Factory(interactorProvider, commonMappersProvider);
  }

  // Builds the view model straight from resolved values, for callers that do not go through
  // providers.
  public static NotificationsScreenViewModel newInstance(NotificationsScreenInteractor interactor,
      CommonMappers commonMappers) {
    return new NotificationsScreenViewModel(interactor, commonMappers);
  }
}
