/*
 * Assigns an AnalyticsWrapper and a FeatureToggleRepositoryCo to the fields of an existing
 * UserListFragment. injectMembers resolves both providers, analytics first, and writes the values
 * through the static helpers. The helpers set the fields directly, so the fields must be visible
 * from this package. The fragment must go through injectMembers before it uses either field.
 */
package com.vallelix.feature.user.list;

import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.usecase.kvi.AnalyticsWrapper;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class UserListFragment_MembersInjector implements MembersInjector<UserListFragment> {
  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider;

  public UserListFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider) {
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  public static MembersInjector<UserListFragment> create(
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider) {
    return new UserListFragment_MembersInjector(analyticsWrapperProvider, featureToggleRepositoryProvider);
  }

  @Override
  public void injectMembers(UserListFragment instance) {
    // Injecting the same fragment again overwrites both fields with whatever the providers return
    // at that moment.
    injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
  }

  public static void injectAnalyticsWrapper(UserListFragment instance,
      AnalyticsWrapper analyticsWrapper) {
    instance.analyticsWrapper = analyticsWrapper;
  }

  /**
   * Can be called on its own, for instance to put a different toggle repository on a fragment
   * without touching its analytics field.
   */
  public static void injectFeatureToggleRepository(UserListFragment instance,
      FeatureToggleRepositoryCo featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }
}
