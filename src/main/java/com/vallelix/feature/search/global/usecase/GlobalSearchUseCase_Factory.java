/*
 * Supplies GlobalSearchUseCase instances to Dagger. create stores six providers, each get call
 * draws one value from each of them, and newInstance passes those values to the constructor.
 * Compared with the all-results factory, this dependency list adds a FeatureToggleRepositoryCo and
 * takes no coroutine dispatcher.
 */
package com.vallelix.feature.search.global.usecase;

import com.vallelix.api.webservice.SearchService;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.search.GlobalSearchRepository;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

public final class GlobalSearchUseCase_Factory implements Provider<GlobalSearchUseCase> {
  private final Provider<SearchService> searchServiceProvider;

  private final Provider<GlobalSearchRepository> searchRepositoryProvider;

  /**
   * The field is named searchQueryProvider but holds a Provider of GlobalSearchQueryProvider, so
   * its get returns the GlobalSearchQueryProvider object itself rather than a query.
   */
  private final Provider<GlobalSearchQueryProvider> searchQueryProvider;

  private final Provider<GlobalSearchMapper> globalSearchMapperProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  private final Provider<Logger> loggerProvider;

  public GlobalSearchUseCase_Factory(Provider<SearchService> searchServiceProvider,
      Provider<GlobalSearchRepository> searchRepositoryProvider,
      Provider<GlobalSearchQueryProvider> searchQueryProvider,
      Provider<GlobalSearchMapper> globalSearchMapperProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<Logger> loggerProvider) {
    this.searchServiceProvider = searchServiceProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.searchQueryProvider = searchQueryProvider;
    this.globalSearchMapperProvider = globalSearchMapperProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public GlobalSearchUseCase get() {
    // Each call resolves all six providers anew in declaration order. An exception from any
    // provider ends the call before the constructor runs.
    return newInstance(searchServiceProvider.get(), searchRepositoryProvider.get(), searchQueryProvider.get(), globalSearchMapperProvider.get(), featureToggleRepositoryCoProvider.get(), loggerProvider.get());
  }

  public static GlobalSearchUseCase_Factory create(
      Provider<SearchService> searchServiceProvider,
      Provider<GlobalSearchRepository> searchRepositoryProvider,
      Provider<GlobalSearchQueryProvider> searchQueryProvider,
      Provider<GlobalSearchMapper> globalSearchMapperProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<Logger> loggerProvider) {
    return new GlobalSearchUseCase_Factory(searchServiceProvider, searchRepositoryProvider, searchQueryProvider, globalSearchMapperProvider, featureToggleRepositoryCoProvider, loggerProvider);
  }

  public static GlobalSearchUseCase newInstance(SearchService searchService,
      GlobalSearchRepository searchRepository, GlobalSearchQueryProvider searchQueryProvider,
      GlobalSearchMapper globalSearchMapper,
      FeatureToggleRepositoryCo featureToggleRepositoryCo, Logger logger) {
    // newInstance is public and static, so a caller with concrete dependencies can build the use
    // case without creating a factory or any providers.
    return new GlobalSearchUseCase(searchService, searchRepository, searchQueryProvider, globalSearchMapper, featureToggleRepositoryCo, logger);
  }
}
