/*
 * Builds UserListInteractor objects for Dagger from six dependency providers. The constructor only
 * stores the providers, and nothing is resolved until get is called. get pulls one value from each
 * provider and hands them to newInstance, which is the only place that calls the
 * UserListInteractor constructor. Wiring code builds the factory through the static create method,
 * and newInstance can also be called directly with ready-made values.
 */
package com.vallelix.feature.userlist;

import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository;
import com.vallelix.storage.repository.SharedPreferenceRepository;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.LoadUsersUseCase;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds no state beyond the six providers, so one factory can serve any number of get calls.
 */
public final class UserListInteractor_Factory implements Provider<UserListInteractor> {
  private final Provider<LoadUsersUseCase> loadUsersUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider;

  private final Provider<PronounsRepository> pronounsRepositoryProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public UserListInteractor_Factory(Provider<LoadUsersUseCase> loadUsersUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<PronounsRepository> pronounsRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.loadUsersUseCaseProvider = loadUsersUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sharedPreferenceRepositoryProvider = sharedPreferenceRepositoryProvider;
    this.pronounsRepositoryProvider = pronounsRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public UserListInteractor get() {
    // Each call asks every provider again, in the same order as the constructor parameters, and
    // returns a new interactor. Whether the dependencies themselves are shared depends on each
    // provider's scope, not on this class.
    return newInstance(loadUsersUseCaseProvider.get(), userRepositoryProvider.get(), sharedPreferenceRepositoryProvider.get(), pronounsRepositoryProvider.get(), networkRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static UserListInteractor_Factory create(
      Provider<LoadUsersUseCase> loadUsersUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<PronounsRepository> pronounsRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new UserListInteractor_Factory(loadUsersUseCaseProvider, userRepositoryProvider, sharedPreferenceRepositoryProvider, pronounsRepositoryProvider, networkRepositoryProvider, ioDispatcherProvider);
  }

  /**
   * Passes its arguments straight to the constructor with no null checks, so the argument order
   * must match the UserListInteractor constructor exactly.
   */
  public static UserListInteractor newInstance(LoadUsersUseCase loadUsersUseCase,
      UserRepository userRepository, SharedPreferenceRepository sharedPreferenceRepository,
      PronounsRepository pronounsRepository, NetworkRepositoryCo networkRepository,
      CoroutineDispatcher ioDispatcher) {
    return new UserListInteractor(loadUsersUseCase, userRepository, sharedPreferenceRepository, pronounsRepository, networkRepository, ioDispatcher);
  }
}
