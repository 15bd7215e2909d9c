/*
 * Supplies GetProfileOptionsUseCase objects built from a user repository and a group repository;
 * get() resolves both providers, user first, and constructs a new use case each time.
 */
package com.vallelix.feature.profile.options;

import com.vallelix.storage.repository.GroupRepository;
import com.vallelix.storage.repository.UserRepository;

import dagger.internal.Provider;

public final class GetProfileOptionsUseCase_Factory implements Provider {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  public GetProfileOptionsUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  /**
   * ProfileOptionsInteractorDelegate_Factory in this document consumes this type, so a use case
   * created here becomes the first constructor argument of a profile options delegate.
   */
  @Override
  public GetProfileOptionsUseCase get() {
    return newInstance(userRepositoryProvider.get(), groupRepositoryProvider.get());
  }

  public static GetProfileOptionsUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider) {
    return new GetProfileOptionsUseCase_Factory(userRepositoryProvider, groupRepositoryProvider);
  }

  public static GetProfileOptionsUseCase newInstance(UserRepository userRepository,
      GroupRepository groupRepository) {
    return new GetProfileOptionsUseCase(userRepository, groupRepository);
  }
}
