/*
 * Builds MoreMenuInteractor objects from fourteen dependency providers. The constructor only
 * stores the providers. get() calls every provider, casts each result to its parameter type and
 * passes the values in positional order to newInstance(), which calls the interactor constructor.
 * create() is the static way to wrap providers, and newInstance() lets a caller that already holds
 * concrete dependencies skip providers entirely. Each get() returns a new interactor, and
 * dependencies are shared only when a provider itself returns the same object every time.
 */
package com.vallelix.feature.moremenu;

import com.vallelix.feature.journeys.menu.ListenForJourneyUpdatesUseCase;
import com.vallelix.service.MembershipsService;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.SharedPreferenceRepository;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.menu.MenuRepositoryCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.CheckPermissionsUseCase;
import com.vallelix.usecase.FetchAndStoreMenuUseCaseCo;
import com.vallelix.usecase.GetFileUseCaseCo;
import com.vallelix.usecase.GetSamlBridgeUriUseCase;
import com.vallelix.usecase.ListenForTaskUpdatesUseCase;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

/**
 * The fields are raw providers, so nothing checks the types they deliver until the casts in get().
 */
public final class MoreMenuInteractor_Factory implements Provider {
  private final Provider userRepositoryProvider;

  /**
   * get() casts this provider's value to NetworkRepositoryCo and passes it as the interactor's
   * networkRepository argument.
   */
  private final Provider networkRepositoryRxProvider;

  /**
   * Must yield an IDBHandler from the storage package.
   */
  private final Provider dbHandlerProvider;

  private final Provider membershipsServiceProvider;

  private final Provider menuRepositoryProvider;

  /**
   * Cast in get() to FetchAndStoreMenuUseCaseCo, so the provider must be bound to that exact type
   * or a subtype.
   */
  private final Provider fetchAndStoreMenuUseCaseProvider;

  private final Provider featureToggleRepositoryProvider;

  /**
   * Must yield a CheckPermissionsUseCase. Like every other provider here, it is resolved afresh on
   * each get().
   */
  private final Provider checkPermissionsUseCaseProvider;

  /**
   * Cast in get() to GetFileUseCaseCo and passed as getFileUseCase.
   */
  private final Provider getFileUseCaseProvider;

  private final Provider sharedPreferenceRepositoryProvider;

  private final Provider listenForTaskUpdatesUseCaseProvider;

  /**
   * Comes from the journeys menu package, so ListenForJourneyUpdatesUseCase must stay reachable
   * from here.
   */
  private final Provider listenForJourneyUpdatesUseCaseProvider;

  private final Provider getSamlBridgeUriUseCaseProvider;

  /**
   * Must yield the project's Logger from com.vallelix.util.
   */
  private final Provider loggerProvider;

  /**
   * Fourteen untyped parameters in a fixed order. Swapping two compiles, but the first get()
   * throws ClassCastException.
   */
  public MoreMenuInteractor_Factory(Provider userRepositoryProvider,
      Provider networkRepositoryRxProvider, Provider dbHandlerProvider,
      Provider membershipsServiceProvider, Provider menuRepositoryProvider,
      Provider fetchAndStoreMenuUseCaseProvider, Provider featureToggleRepositoryProvider,
      Provider checkPermissionsUseCaseProvider, Provider getFileUseCaseProvider,
      Provider sharedPreferenceRepositoryProvider, Provider listenForTaskUpdatesUseCaseProvider,
      Provider listenForJourneyUpdatesUseCaseProvider, Provider getSamlBridgeUriUseCaseProvider,
      Provider loggerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.networkRepositoryRxProvider = networkRepositoryRxProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.membershipsServiceProvider = membershipsServiceProvider;
    this.menuRepositoryProvider = menuRepositoryProvider;
    this.fetchAndStoreMenuUseCaseProvider = fetchAndStoreMenuUseCaseProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.checkPermissionsUseCaseProvider = checkPermissionsUseCaseProvider;
    this.getFileUseCaseProvider = getFileUseCaseProvider;
    this.sharedPreferenceRepositoryProvider = sharedPreferenceRepositoryProvider;
    this.listenForTaskUpdatesUseCaseProvider = listenForTaskUpdatesUseCaseProvider;
    this.listenForJourneyUpdatesUseCaseProvider = listenForJourneyUpdatesUseCaseProvider;
    this.getSamlBridgeUriUseCaseProvider = getSamlBridgeUriUseCaseProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MoreMenuInteractor get() {
    // Providers run left to right in constructor order. If any cast or provider call throws, no
    // interactor is created and the earlier resolved values are simply discarded.
    return newInstance((UserRepository) userRepositoryProvider.get(), (NetworkRepositoryCo) networkRepositoryRxProvider.get(), (IDBHandler) dbHandlerProvider.get(), (MembershipsService) membershipsServiceProvider.get(), (MenuRepositoryCo) menuRepositoryProvider.get(), (FetchAndStoreMenuUseCaseCo) fetchAndStoreMenuUseCaseProvider.get(), (FeatureToggleRepositoryCo) featureToggleRepositoryProvider.get(), (CheckPermissionsUseCase) checkPermissionsUseCaseProvider.get(), (GetFileUseCaseCo) getFileUseCaseProvider.get(), (SharedPreferenceRepository) sharedPreferenceRepositoryProvider.get(), (ListenForTaskUpdatesUseCase) listenForTaskUpdatesUseCaseProvider.get(), (ListenForJourneyUpdatesUseCase) listenForJourneyUpdatesUseCaseProvider.get(), (GetSamlBridgeUriUseCase) getSamlBridgeUriUseCaseProvider.get(), (Logger) loggerProvider.get());
  }

  /**
   * Only delegates to the constructor, so it stores the providers without resolving them.
   */
  public static MoreMenuInteractor_Factory create(Provider userRepositoryProvider,
      Provider networkRepositoryRxProvider, Provider dbHandlerProvider,
      Provider membershipsServiceProvider, Provider menuRepositoryProvider,
      Provider fetchAndStoreMenuUseCaseProvider, Provider featureToggleRepositoryProvider,
      Provider checkPermissionsUseCaseProvider, Provider getFileUseCaseProvider,
      Provider sharedPreferenceRepositoryProvider, Provider listenForTaskUpdatesUseCaseProvider,
      Provider listenForJourneyUpdatesUseCaseProvider, Provider getSamlBridgeUriUseCaseProvider,
      Provider loggerProvider) {
    return new MoreMenuInteractor_Factory(userRepositoryProvider, networkRepositoryRxProvider, dbHandlerProvider, membershipsServiceProvider, menuRepositoryProvider, fetchAndStoreMenuUseCaseProvider, featureToggleRepositoryProvider, checkPermissionsUseCaseProvider, getFileUseCaseProvider, sharedPreferenceRepositoryProvider, listenForTaskUpdatesUseCaseProvider, listenForJourneyUpdatesUseCaseProvider, getSamlBridgeUriUseCaseProvider, loggerProvider);
  }

  /**
   * Hands its fourteen typed arguments unchanged, in the same order, to the MoreMenuInteractor
   * constructor. Unlike get(), a wrong argument type here fails at compile time.
   */
  public static MoreMenuInteractor newInstance(UserRepository userRepository,
      NetworkRepositoryCo networkRepository, IDBHandler dbHandler,
      MembershipsService membershipsService, MenuRepositoryCo menuRepository,
      FetchAndStoreMenuUseCaseCo fetchAndStoreMenuUseCase,
      FeatureToggleRepositoryCo featureToggleRepository,
      CheckPermissionsUseCase checkPermissionsUseCase, GetFileUseCaseCo getFileUseCase,
      SharedPreferenceRepository sharedPreferenceRepository,
      ListenForTaskUpdatesUseCase listenForTaskUpdatesUseCase,
      ListenForJourneyUpdatesUseCase listenForJourneyUpdatesUseCase,
      GetSamlBridgeUriUseCase getSamlBridgeUriUseCase, Logger logger) {
    return new MoreMenuInteractor(userRepository, networkRepository, dbHandler, membershipsService, menuRepository, fetchAndStoreMenuUseCase, featureToggleRepository, checkPermissionsUseCase, getFileUseCase, sharedPreferenceRepository, listenForTaskUpdatesUseCase, listenForJourneyUpdatesUseCase, getSamlBridgeUriUseCase, logger);
  }
}
