/*
 * Creates GroupProfileDetailsViewModel instances from an interactor, UI mappers and a logger taken
 * from three providers; get() builds a new view model on every call, and newInstance allows
 * construction without providers.
 */
package com.vallelix.feature.profile.group.details;

import com.vallelix.util.Logger;
import com.vallelix.util.mapper.GroupUiMappers;

import dagger.internal.Provider;

public final class GroupProfileDetailsViewModel_Factory implements Provider {
  private final Provider<GroupProfileDetailsInteractor> interactorProvider;

  private final Provider<GroupUiMappers> groupUiMappersProvider;

  private final Provider<Logger> loggerProvider;

  public GroupProfileDetailsViewModel_Factory(
      Provider<GroupProfileDetailsInteractor> interactorProvider,
      Provider<GroupUiMappers> groupUiMappersProvider, Provider<Logger> loggerProvider) {
    this.interactorProvider = interactorProvider;
    this.groupUiMappersProvider = groupUiMappersProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * The interactor is fetched first; if interactorProvider is a
   * GroupProfileDetailsInteractor_Factory, that call alone constructs a fresh interactor and its
   * five dependencies before the mappers and logger are requested.
   */
  @Override
  public GroupProfileDetailsViewModel get() {
    return newInstance(interactorProvider.get(), groupUiMappersProvider.get(), loggerProvider.get());
  }

  public static GroupProfileDetailsViewModel_Factory create(
      Provider<GroupProfileDetailsInteractor> interactorProvider,
      Provider<GroupUiMappers> groupUiMappersProvider, Provider<Logger> loggerProvider) {
    return new GroupProfileDetailsViewModel_Factory(interactorProvider, groupUiMappersProvider, loggerProvider);
  }

  public static GroupProfileDetailsViewModel newInstance(GroupProfileDetailsInteractor interactor,
      GroupUiMappers groupUiMappers, Logger logger) {
    return new GroupProfileDetailsViewModel(interactor, groupUiMappers, logger);
  }
}
