/*
 * Builds ProfileOptionsInteractorDelegate objects from six providers: a profile options use case,
 * group and shared preference repositories, a group types use case, a logger and a coroutine
 * dispatcher. Its first dependency can come from GetProfileOptionsUseCase_Factory, and
 * UserProfileInteractor_Factory in turn asks for delegates of this type. Each get() constructs a
 * new delegate, and since the constructor only stores the providers, none of them is touched until
 * the first get().
 */
package com.vallelix.feature.profile.options;

import com.vallelix.storage.repository.GroupRepository;
import com.vallelix.storage.repository.SharedPreferenceRepository;
import com.vallelix.usecase.GetGroupTypesUseCase;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ProfileOptionsInteractorDelegate_Factory implements Provider {
  private final Provider<GetProfileOptionsUseCase> getProfileOptionsUseCaseProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider;

  private final Provider<GetGroupTypesUseCase> getGroupTypesUseCaseProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The dispatcher is passed through untouched; which threads it runs work on is decided by
   * whatever provider is supplied here.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ProfileOptionsInteractorDelegate_Factory(
      Provider<GetProfileOptionsUseCase> getProfileOptionsUseCaseProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<GetGroupTypesUseCase> getGroupTypesUseCaseProvider,
      Provider<Logger> loggerProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.getProfileOptionsUseCaseProvider = getProfileOptionsUseCaseProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.sharedPreferenceRepositoryProvider = sharedPreferenceRepositoryProvider;
    this.getGroupTypesUseCaseProvider = getGroupTypesUseCaseProvider;
    this.loggerProvider = loggerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * The group repository, shared preference repository, group types use case and dispatcher match
   * four of the five GroupProfileDetailsInteractor dependencies, but each is fetched separately
   * here, so sharing instances between the two depends entirely on the providers supplied.
   */
  @Override
  public ProfileOptionsInteractorDelegate get() {
    return newInstance(getProfileOptionsUseCaseProvider.get(), groupRepositoryProvider.get(), sharedPreferenceRepositoryProvider.get(), getGroupTypesUseCaseProvider.get(), loggerProvider.get(), ioDispatcherProvider.get());
  }

  public static ProfileOptionsInteractorDelegate_Factory create(
      Provider<GetProfileOptionsUseCase> getProfileOptionsUseCaseProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<GetGroupTypesUseCase> getGroupTypesUseCaseProvider,
      Provider<Logger> loggerProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ProfileOptionsInteractorDelegate_Factory(getProfileOptionsUseCaseProvider, groupRepositoryProvider, sharedPreferenceRepositoryProvider, getGroupTypesUseCaseProvider, loggerProvider, ioDispatcherProvider);
  }

  public static ProfileOptionsInteractorDelegate newInstance(
      GetProfileOptionsUseCase getProfileOptionsUseCase, GroupRepository groupRepository,
      SharedPreferenceRepository sharedPreferenceRepository,
      GetGroupTypesUseCase getGroupTypesUseCase, Logger logger, CoroutineDispatcher ioDispatcher) {
    return new ProfileOptionsInteractorDelegate(getProfileOptionsUseCase, groupRepository, sharedPreferenceRepository, getGroupTypesUseCase, logger, ioDispatcher);
  }
}
