/*
 * Builds GroupProfileDetailsInteractor objects from five dependency providers: the constructor or
 * create stores the providers, and each get() pulls one value from every provider and hands them
 * to newInstance, which calls the interactor constructor. Nothing is cached here, so two get()
 * calls construct two interactors, and whether their dependencies are shared is up to the
 * providers passed in. GroupProfileDetailsViewModel_Factory in this document takes
 * GroupProfileDetailsInteractor providers, so an instance of this class can feed it.
 */
package com.vallelix.feature.profile.group.details;

import com.vallelix.storage.repository.GroupRepository;
import com.vallelix.storage.repository.SharedPreferenceRepository;
import com.vallelix.usecase.GetGroupTypesUseCase;
import com.vallelix.usecase.group.GetGroupUseCase;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GroupProfileDetailsInteractor_Factory implements Provider {
  /**
   * Providers are stored instead of values, so each dependency is resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<GetGroupUseCase> getGroupUseCaseProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider;

  private final Provider<GetGroupTypesUseCase> getGroupTypesUseCaseProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public GroupProfileDetailsInteractor_Factory(Provider<GetGroupUseCase> getGroupUseCaseProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<GetGroupTypesUseCase> getGroupTypesUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.getGroupUseCaseProvider = getGroupUseCaseProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.sharedPreferenceRepositoryProvider = sharedPreferenceRepositoryProvider;
    this.getGroupTypesUseCaseProvider = getGroupTypesUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers are asked in field order, and if one
   * throws, the later ones are never asked and no interactor is built. Callers holding only the
   * raw Provider interface see get() return Object and must cast.
   */
  @Override
  public GroupProfileDetailsInteractor get() {
    return newInstance(getGroupUseCaseProvider.get(), groupRepositoryProvider.get(), sharedPreferenceRepositoryProvider.get(), getGroupTypesUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  public static GroupProfileDetailsInteractor_Factory create(
      Provider<GetGroupUseCase> getGroupUseCaseProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<GetGroupTypesUseCase> getGroupTypesUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new GroupProfileDetailsInteractor_Factory(getGroupUseCaseProvider, groupRepositoryProvider, sharedPreferenceRepositoryProvider, getGroupTypesUseCaseProvider, ioDispatcherProvider);
  }

  public static GroupProfileDetailsInteractor newInstance(GetGroupUseCase getGroupUseCase,
      GroupRepository groupRepository, SharedPreferenceRepository sharedPreferenceRepository,
      GetGroupTypesUseCase getGroupTypesUseCase, CoroutineDispatcher ioDispatcher) {
    return new GroupProfileDetailsInteractor(getGroupUseCase, groupRepository, sharedPreferenceRepository, getGroupTypesUseCase, ioDispatcher);
  }
}
