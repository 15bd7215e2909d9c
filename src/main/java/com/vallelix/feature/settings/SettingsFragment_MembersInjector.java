/*
 * Injects four dependencies into an existing SettingsFragment. create stores one provider per
 * field, and injectMembers draws a value from each provider and assigns it through a per-field
 * static method. Each static method is a single field write, so together they define which
 * fragment fields are filled and in what order.
 */
package com.vallelix.feature.settings;

import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.usecase.GetNetworkUseCase;
import com.vallelix.usecase.kvi.AnalyticsWrapper;
import com.vallelix.util.SharedStorageUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<GetNetworkUseCase> getNetworkUseCaseProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  public SettingsFragment_MembersInjector(Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<GetNetworkUseCase> getNetworkUseCaseProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider) {
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.getNetworkUseCaseProvider = getNetworkUseCaseProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
  }

  /**
   * Providers are stored here, not resolved. Nothing is fetched until injectMembers runs, so a
   * failing provider shows up only at injection time.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<GetNetworkUseCase> getNetworkUseCaseProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider) {
    return new SettingsFragment_MembersInjector(sharedStorageUtilsProvider, getNetworkUseCaseProvider, analyticsWrapperProvider, featureToggleRepositoryCoProvider);
  }

  /**
   * The order is shared storage, network use case, analytics, then the toggle repository. An
   * exception from a later provider leaves the earlier fields already assigned.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectSharedStorageUtils(instance, sharedStorageUtilsProvider.get());
    injectGetNetworkUseCase(instance, getNetworkUseCaseProvider.get());
    injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    injectFeatureToggleRepositoryCo(instance, featureToggleRepositoryCoProvider.get());
  }

  /**
   * These methods write instance fields directly, so renaming any of the four SettingsFragment
   * fields, or making one private, breaks this class at compile time.
   */
  public static void injectSharedStorageUtils(SettingsFragment instance,
      SharedStorageUtils sharedStorageUtils) {
    instance.sharedStorageUtils = sharedStorageUtils;
  }

  public static void injectGetNetworkUseCase(SettingsFragment instance,
      GetNetworkUseCase getNetworkUseCase) {
    instance.getNetworkUseCase = getNetworkUseCase;
  }

  public static void injectAnalyticsWrapper(SettingsFragment instance,
      AnalyticsWrapper analyticsWrapper) {
    instance.analyticsWrapper = analyticsWrapper;
  }

  public static void injectFeatureToggleRepositoryCo(SettingsFragment instance,
      FeatureToggleRepositoryCo featureToggleRepositoryCo) {
    instance.featureToggleRepositoryCo = featureToggleRepositoryCo;
  }
}
