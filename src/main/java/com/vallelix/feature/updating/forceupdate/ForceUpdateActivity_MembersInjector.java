/*
 * Sets the dependency fields of an already-constructed ForceUpdateActivity instead of building
 * one. injectMembers resolves five providers: the app update helper, the network repository,
 * shared storage utilities, the force update manager and the local feature toggle repository. It
 * assigns each to a field on the activity through its own static inject method. Those methods
 * write the fields directly, so the fields must be visible from this package. The activity must be
 * passed to injectMembers before it reads any of these fields, because no other code in this class
 * assigns them.
 */
package com.vallelix.feature.updating.forceupdate;

import com.vallelix.feature.updating.AppUpdateHelper;
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepositoryCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.util.SharedStorageUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ForceUpdateActivity_MembersInjector implements MembersInjector<ForceUpdateActivity> {
  private final Provider<AppUpdateHelper> appUpdateHelperProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryCoProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<ForceUpdateManager> forceUpdateManagerProvider;

  private final Provider<LocalFeatureToggleRepositoryCo> localFeatureToggleRepositoryProvider;

  public ForceUpdateActivity_MembersInjector(Provider<AppUpdateHelper> appUpdateHelperProvider,
      Provider<NetworkRepositoryCo> networkRepositoryCoProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<ForceUpdateManager> forceUpdateManagerProvider,
      Provider<LocalFeatureToggleRepositoryCo> localFeatureToggleRepositoryProvider) {
    this.appUpdateHelperProvider = appUpdateHelperProvider;
    this.networkRepositoryCoProvider = networkRepositoryCoProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.forceUpdateManagerProvider = forceUpdateManagerProvider;
    this.localFeatureToggleRepositoryProvider = localFeatureToggleRepositoryProvider;
  }

  public static MembersInjector<ForceUpdateActivity> create(
      Provider<AppUpdateHelper> appUpdateHelperProvider,
      Provider<NetworkRepositoryCo> networkRepositoryCoProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<ForceUpdateManager> forceUpdateManagerProvider,
      Provider<LocalFeatureToggleRepositoryCo> localFeatureToggleRepositoryProvider) {
    return new ForceUpdateActivity_MembersInjector(appUpdateHelperProvider, networkRepositoryCoProvider, sharedStorageUtilsProvider, forceUpdateManagerProvider, localFeatureToggleRepositoryProvider);
  }

  @Override
  public void injectMembers(ForceUpdateActivity instance) {
    // Each provider is queried once per injection, in this fixed order. If a provider throws, the
    // fields set before it keep their new values and the ones after it are left unassigned.
    injectAppUpdateHelper(instance, appUpdateHelperProvider.get());
    injectNetworkRepositoryCo(instance, networkRepositoryCoProvider.get());
    injectSharedStorageUtils(instance, sharedStorageUtilsProvider.get());
    injectForceUpdateManager(instance, forceUpdateManagerProvider.get());
    injectLocalFeatureToggleRepository(instance, localFeatureToggleRepositoryProvider.get());
  }

  /**
   * Static so that a caller already holding an AppUpdateHelper can set the field without going
   * through any provider.
   */
  public static void injectAppUpdateHelper(ForceUpdateActivity instance,
      AppUpdateHelper appUpdateHelper) {
    instance.appUpdateHelper = appUpdateHelper;
  }

  public static void injectNetworkRepositoryCo(ForceUpdateActivity instance,
      NetworkRepositoryCo networkRepositoryCo) {
    instance.networkRepositoryCo = networkRepositoryCo;
  }

  public static void injectSharedStorageUtils(ForceUpdateActivity instance,
      SharedStorageUtils sharedStorageUtils) {
    instance.sharedStorageUtils = sharedStorageUtils;
  }

  public static void injectForceUpdateManager(ForceUpdateActivity instance,
      ForceUpdateManager forceUpdateManager) {
    instance.forceUpdateManager = forceUpdateManager;
  }

  /**
   * The activity field is named localFeatureToggleRepository although its type is
   * LocalFeatureToggleRepositoryCo, so renaming either one needs a matching change here.
   */
  public static void injectLocalFeatureToggleRepository(ForceUpdateActivity instance,
      LocalFeatureToggleRepositoryCo localFeatureToggleRepository) {
    instance.localFeatureToggleRepository = localFeatureToggleRepository;
  }
}
