/*
 * Builds SearchNavigationHandler objects for Dagger's object graph. create wraps one provider per
 * constructor dependency in a factory. Each get call then pulls an AnalyticsWrapper and a
 * FeatureToggleRepositoryCo from those providers and passes them to newInstance, which calls the
 * constructor.
 */
package com.vallelix.feature.search.global;

import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.usecase.kvi.AnalyticsWrapper;

import dagger.internal.Provider;

public final class SearchNavigationHandler_Factory implements Provider<SearchNavigationHandler> {
  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider;

  public SearchNavigationHandler_Factory(Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider) {
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public SearchNavigationHandler get() {
    // Both providers are queried on every call, in constructor-argument order, so whether handlers
    // share their dependencies depends on how those providers are bound.
    return newInstance(analyticsWrapperProvider.get(), featureToggleRepositoryProvider.get());
  }

  public static SearchNavigationHandler_Factory create(Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider) {
    return new SearchNavigationHandler_Factory(analyticsWrapperProvider, featureToggleRepositoryProvider);
  }

  public static SearchNavigationHandler newInstance(AnalyticsWrapper analyticsWrapper,
      FeatureToggleRepositoryCo featureToggleRepositoryCo) {
    return new SearchNavigationHandler(analyticsWrapper, featureToggleRepositoryCo);
  }
}
