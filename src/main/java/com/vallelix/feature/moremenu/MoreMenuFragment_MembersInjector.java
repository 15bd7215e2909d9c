/*
 * Fills fourteen dependency fields on an existing MoreMenuFragment by direct field assignment, not
 * through a constructor. The injector holds one provider per field. injectMembers resolves them in
 * a fixed order and passes each value to a static inject method that writes the matching field.
 * The static methods also work alone to set a single field. A second injectMembers call resolves
 * every provider again and overwrites all fourteen fields. The assignments are direct, so those
 * fields must be visible from this package.
 */
package com.vallelix.feature.moremenu;

import com.vallelix.Environment;
import com.vallelix.dagger.IoDispatcher;
import com.vallelix.feature.journeys.menu.ListenForJourneyUpdatesUseCase;
import com.vallelix.feature.main.delegates.DebugFragmentHandlerDelegate;
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository;
import com.vallelix.service.NavigationService;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.ListenForTaskUpdatesUseCase;
import com.vallelix.usecase.SubmitStatusUseCase;
import com.vallelix.usecase.kvi.AnalyticsWrapper;
import com.vallelix.util.FontAwesome;
import com.vallelix.util.SharedStorageUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * As a Dagger MembersInjector, it populates an object someone else created and never constructs
 * the fragment itself.
 */
public final class MoreMenuFragment_MembersInjector implements MembersInjector {
  private final Provider sharedStorageUtilsProvider;

  private final Provider dbHandlerProvider;

  private final Provider navigationServiceProvider;

  private final Provider submitStatusUseCaseProvider;

  private final Provider analyticsWrapperProvider;

  private final Provider fontAwesomeProvider;

  private final Provider listenForTaskUpdatesUseCaseProvider;

  private final Provider listenForJourneyUpdatesUseCaseProvider;

  private final Provider pronounsRepositoryProvider;

  private final Provider networkRepositoryCoProvider;

  private final Provider ioDispatcherProvider;

  private final Provider debugFragmentHandlerDelegateProvider;

  private final Provider environmentProvider;

  private final Provider featureToggleRepositoryProvider;

  /**
   * All fourteen parameters are untyped providers stored in the given order. Mixing up two
   * arguments compiles, but it throws ClassCastException when injectMembers casts the value.
   */
  public MoreMenuFragment_MembersInjector(Provider sharedStorageUtilsProvider,
      Provider dbHandlerProvider, Provider navigationServiceProvider,
      Provider submitStatusUseCaseProvider, Provider analyticsWrapperProvider,
      Provider fontAwesomeProvider, Provider listenForTaskUpdatesUseCaseProvider,
      Provider listenForJourneyUpdatesUseCaseProvider, Provider pronounsRepositoryProvider,
      Provider networkRepositoryCoProvider, Provider ioDispatcherProvider,
      Provider debugFragmentHandlerDelegateProvider, Provider environmentProvider,
      Provider featureToggleRepositoryProvider) {
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.navigationServiceProvider = navigationServiceProvider;
    this.submitStatusUseCaseProvider = submitStatusUseCaseProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.fontAwesomeProvider = fontAwesomeProvider;
    this.listenForTaskUpdatesUseCaseProvider = listenForTaskUpdatesUseCaseProvider;
    this.listenForJourneyUpdatesUseCaseProvider = listenForJourneyUpdatesUseCaseProvider;
    this.pronounsRepositoryProvider = pronounsRepositoryProvider;
    this.networkRepositoryCoProvider = networkRepositoryCoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.debugFragmentHandlerDelegateProvider = debugFragmentHandlerDelegateProvider;
    this.environmentProvider = environmentProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  /**
   * Returns the general MembersInjector interface, so callers usually enter through
   * injectMembers(Object) rather than the typed overload.
   */
  public static MembersInjector create(Provider sharedStorageUtilsProvider,
      Provider dbHandlerProvider, Provider navigationServiceProvider,
      Provider submitStatusUseCaseProvider, Provider analyticsWrapperProvider,
      Provider fontAwesomeProvider, Provider listenForTaskUpdatesUseCaseProvider,
      Provider listenForJourneyUpdatesUseCaseProvider, Provider pronounsRepositoryProvider,
      Provider networkRepositoryCoProvider, Provider ioDispatcherProvider,
      Provider debugFragmentHandlerDelegateProvider, Provider environmentProvider,
      Provider featureToggleRepositoryProvider) {
    return new MoreMenuFragment_MembersInjector(sharedStorageUtilsProvider, dbHandlerProvider, navigationServiceProvider, submitStatusUseCaseProvider, analyticsWrapperProvider, fontAwesomeProvider, listenForTaskUpdatesUseCaseProvider, listenForJourneyUpdatesUseCaseProvider, pronounsRepositoryProvider, networkRepositoryCoProvider, ioDispatcherProvider, debugFragmentHandlerDelegateProvider, environmentProvider, featureToggleRepositoryProvider);
  }

  /**
   * Bridges the raw interface method to the typed overload. A non-MoreMenuFragment argument throws
   * ClassCastException here. A null argument passes the cast, but the first provider is still
   * called before the first field write throws NullPointerException.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((MoreMenuFragment) instance);
  }

  /**
   * Fields are written one after another in this order, each right after its provider is called.
   * If a provider throws partway through, the fields already written stay set and the rest keep
   * their earlier values. For example, a failure in the pronouns provider leaves the first eight
   * fields injected and the last six untouched.
   */
  public void injectMembers(MoreMenuFragment instance) {
    // The first field written. Each later line follows the same pattern of cast, then assignment.
    injectSharedStorageUtils(instance, (SharedStorageUtils) sharedStorageUtilsProvider.get());
    injectDbHandler(instance, (IDBHandler) dbHandlerProvider.get());
    injectNavigationService(instance, (NavigationService) navigationServiceProvider.get());
    injectSubmitStatusUseCase(instance, (SubmitStatusUseCase) submitStatusUseCaseProvider.get());
    injectAnalyticsWrapper(instance, (AnalyticsWrapper) analyticsWrapperProvider.get());
    injectFontAwesome(instance, (FontAwesome) fontAwesomeProvider.get());
    injectListenForTaskUpdatesUseCase(instance, (ListenForTaskUpdatesUseCase) listenForTaskUpdatesUseCaseProvider.get());
    injectListenForJourneyUpdatesUseCase(instance, (ListenForJourneyUpdatesUseCase) listenForJourneyUpdatesUseCaseProvider.get());
    injectPronounsRepository(instance, (PronounsRepository) pronounsRepositoryProvider.get());
    injectNetworkRepositoryCo(instance, (NetworkRepositoryCo) networkRepositoryCoProvider.get());
    injectIoDispatcher(instance, (CoroutineDispatcher) ioDispatcherProvider.get());
    injectDebugFragmentHandlerDelegate(instance, (DebugFragmentHandlerDelegate) debugFragmentHandlerDelegateProvider.get());
    injectEnvironment(instance, (Environment) environmentProvider.get());
    injectFeatureToggleRepository(instance, (FeatureToggleRepositoryCo) featureToggleRepositoryProvider.get());
  }

  /**
   * This static setter and each one after it only assign their argument. None checks for null, and
   * none calls a provider, so tests or manual wiring can use them to set one field.
   */
  public static void injectSharedStorageUtils(MoreMenuFragment instance,
      SharedStorageUtils sharedStorageUtils) {
    instance.sharedStorageUtils = sharedStorageUtils;
  }

  public static void injectDbHandler(MoreMenuFragment instance, IDBHandler dbHandler) {
    instance.dbHandler = dbHandler;
  }

  public static void injectNavigationService(MoreMenuFragment instance,
      NavigationService navigationService) {
    instance.navigationService = navigationService;
  }

  public static void injectSubmitStatusUseCase(MoreMenuFragment instance,
      SubmitStatusUseCase submitStatusUseCase) {
    instance.submitStatusUseCase = submitStatusUseCase;
  }

  public static void injectAnalyticsWrapper(MoreMenuFragment instance,
      AnalyticsWrapper analyticsWrapper) {
    instance.analyticsWrapper = analyticsWrapper;
  }

  public static void injectFontAwesome(MoreMenuFragment instance, FontAwesome fontAwesome) {
    instance.fontAwesome = fontAwesome;
  }

  public static void injectListenForTaskUpdatesUseCase(MoreMenuFragment instance,
      ListenForTaskUpdatesUseCase listenForTaskUpdatesUseCase) {
    instance.listenForTaskUpdatesUseCase = listenForTaskUpdatesUseCase;
  }

  public static void injectListenForJourneyUpdatesUseCase(MoreMenuFragment instance,
      ListenForJourneyUpdatesUseCase listenForJourneyUpdatesUseCase) {
    instance.listenForJourneyUpdatesUseCase = listenForJourneyUpdatesUseCase;
  }

  public static void injectPronounsRepository(MoreMenuFragment instance,
      PronounsRepository pronounsRepository) {
    instance.pronounsRepository = pronounsRepository;
  }

  public static void injectNetworkRepositoryCo(MoreMenuFragment instance,
      NetworkRepositoryCo networkRepositoryCo) {
    instance.networkRepositoryCo = networkRepositoryCo;
  }

  @IoDispatcher
  public static void injectIoDispatcher(MoreMenuFragment instance,
      CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  /**
   * Takes a DebugFragmentHandlerDelegate from com.vallelix.feature.main.delegates, so this
   * fragment depends on that package's delegate type.
   */
  public static void injectDebugFragmentHandlerDelegate(MoreMenuFragment instance,
      DebugFragmentHandlerDelegate debugFragmentHandlerDelegate) {
    instance.debugFragmentHandlerDelegate = debugFragmentHandlerDelegate;
  }

  public static void injectEnvironment(MoreMenuFragment instance, Environment environment) {
    instance.environment = environment;
  }

  /**
   * The last field set by injectMembers, so it is reached only if all thirteen earlier providers
   * succeeded.
   */
  public static void injectFeatureToggleRepository(MoreMenuFragment instance,
      FeatureToggleRepositoryCo featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }
}
