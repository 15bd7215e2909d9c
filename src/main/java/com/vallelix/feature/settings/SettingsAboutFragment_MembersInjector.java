/*
 * Fills the injectable fields of a SettingsAboutFragment that already exists. create captures
 * eight providers. injectMembers asks each provider for a value and hands it to a matching static
 * inject method, which assigns one field on the fragment. Because the static methods stand alone,
 * each can also be called by itself to set or replace a single field without touching the others.
 */
package com.vallelix.feature.settings;

import com.vallelix.Environment;
import com.vallelix.feature.updating.AppUpdateHelper;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepository;
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepository;
import com.vallelix.storage.repository.network.NetworkRepositoryRx;
import com.vallelix.storage.repository.user.UserRepository;
import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsAboutFragment_MembersInjector implements MembersInjector<SettingsAboutFragment> {
  private final Provider<Environment> environmentProvider;

  /**
   * The two toggle repositories, LocalFeatureToggleRepository and FeatureToggleRepository, are
   * distinct types with separate providers and fields, so each can be bound independently.
   */
  private final Provider<LocalFeatureToggleRepository> localFeatureToggleRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<NetworkRepositoryRx> networkRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<AppUpdateHelper> appUpdateHelperProvider;

  private final Provider<Logger> loggerProvider;

  public SettingsAboutFragment_MembersInjector(Provider<Environment> environmentProvider,
      Provider<LocalFeatureToggleRepository> localFeatureToggleRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<NetworkRepositoryRx> networkRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<AppUpdateHelper> appUpdateHelperProvider, Provider<Logger> loggerProvider) {
    this.environmentProvider = environmentProvider;
    this.localFeatureToggleRepositoryProvider = localFeatureToggleRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.appUpdateHelperProvider = appUpdateHelperProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * create returns the MembersInjector interface rather than this class, so holders see only
   * injectMembers, while the static inject methods stay reachable through the class name.
   */
  public static MembersInjector<SettingsAboutFragment> create(
      Provider<Environment> environmentProvider,
      Provider<LocalFeatureToggleRepository> localFeatureToggleRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<NetworkRepositoryRx> networkRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<AppUpdateHelper> appUpdateHelperProvider, Provider<Logger> loggerProvider) {
    return new SettingsAboutFragment_MembersInjector(environmentProvider, localFeatureToggleRepositoryProvider, featureToggleRepositoryProvider, networkRepositoryProvider, userRepositoryProvider, sharedStorageUtilsProvider, appUpdateHelperProvider, loggerProvider);
  }

  /**
   * Fields are set in the fixed order below, with one provider call per field. If a provider
   * throws midway, the fields assigned before it keep their new values and the rest keep what they
   * held, so the fragment can be left partly injected.
   */
  @Override
  public void injectMembers(SettingsAboutFragment instance) {
    // A null instance does not stop the first provider from being queried. The argument is
    // evaluated before injectEnvironment dereferences the fragment, which then throws
    // NullPointerException.
    injectEnvironment(instance, environmentProvider.get());
    injectLocalFeatureToggleRepository(instance, localFeatureToggleRepositoryProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
    injectNetworkRepository(instance, networkRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectSharedStorageUtils(instance, sharedStorageUtilsProvider.get());
    injectAppUpdateHelper(instance, appUpdateHelperProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Each inject method writes the fragment field directly, so these fields must stay accessible
   * from this package (not private). Calling a method again simply overwrites the earlier value.
   */
  public static void injectEnvironment(SettingsAboutFragment instance, Environment environment) {
    instance.environment = environment;
  }

  public static void injectLocalFeatureToggleRepository(SettingsAboutFragment instance,
      LocalFeatureToggleRepository localFeatureToggleRepository) {
    instance.localFeatureToggleRepository = localFeatureToggleRepository;
  }

  public static void injectFeatureToggleRepository(SettingsAboutFragment instance,
      FeatureToggleRepository featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }

  public static void injectNetworkRepository(SettingsAboutFragment instance,
      NetworkRepositoryRx networkRepository) {
    instance.networkRepository = networkRepository;
  }

  public static void injectUserRepository(SettingsAboutFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSharedStorageUtils(SettingsAboutFragment instance,
      SharedStorageUtils sharedStorageUtils) {
    instance.sharedStorageUtils = sharedStorageUtils;
  }

  public static void injectAppUpdateHelper(SettingsAboutFragment instance,
      AppUpdateHelper appUpdateHelper) {
    instance.appUpdateHelper = appUpdateHelper;
  }

  public static void injectLogger(SettingsAboutFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
