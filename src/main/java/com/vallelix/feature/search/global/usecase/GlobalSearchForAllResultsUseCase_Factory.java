/*
 * Supplies GlobalSearchForAllResultsUseCase instances to Dagger by holding six providers, one per
 * constructor argument. create wraps the providers in a new factory, get resolves each provider
 * and delegates to newInstance, and newInstance is the one place that calls the constructor. Code
 * that already holds concrete dependencies can call newInstance directly without any providers.
 * The factory keeps no state besides the providers fixed at construction.
 */
package com.vallelix.feature.search.global.usecase;

import com.vallelix.api.webservice.SearchService;
import com.vallelix.storage.repository.search.GlobalSearchAllResultsRepository;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GlobalSearchForAllResultsUseCase_Factory implements Provider<GlobalSearchForAllResultsUseCase> {
  private final Provider<SearchService> searchServiceProvider;

  private final Provider<GlobalSearchAllResultsRepository> searchAllResultsRepositoryProvider;

  private final Provider<GlobalSearchQueryProvider> globalSearchQueryProvider;

  private final Provider<GlobalSearchMapper> globalSearchMapperProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * This provider yields a plain CoroutineDispatcher, so the binding behind it decides which
   * dispatcher the use case receives; this factory does not choose one.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public GlobalSearchForAllResultsUseCase_Factory(Provider<SearchService> searchServiceProvider,
      Provider<GlobalSearchAllResultsRepository> searchAllResultsRepositoryProvider,
      Provider<GlobalSearchQueryProvider> globalSearchQueryProvider,
      Provider<GlobalSearchMapper> globalSearchMapperProvider,
      Provider<Logger> loggerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.searchServiceProvider = searchServiceProvider;
    this.searchAllResultsRepositoryProvider = searchAllResultsRepositoryProvider;
    this.globalSearchQueryProvider = globalSearchQueryProvider;
    this.globalSearchMapperProvider = globalSearchMapperProvider;
    this.loggerProvider = loggerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public GlobalSearchForAllResultsUseCase get() {
    // Providers are resolved left to right in constructor order on every get. If one throws, the
    // later ones are not queried and no use case is built.
    return newInstance(searchServiceProvider.get(), searchAllResultsRepositoryProvider.get(), globalSearchQueryProvider.get(), globalSearchMapperProvider.get(), loggerProvider.get(), ioDispatcherProvider.get());
  }

  public static GlobalSearchForAllResultsUseCase_Factory create(
      Provider<SearchService> searchServiceProvider,
      Provider<GlobalSearchAllResultsRepository> searchAllResultsRepositoryProvider,
      Provider<GlobalSearchQueryProvider> globalSearchQueryProvider,
      Provider<GlobalSearchMapper> globalSearchMapperProvider,
      Provider<Logger> loggerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new GlobalSearchForAllResultsUseCase_Factory(searchServiceProvider, searchAllResultsRepositoryProvider, globalSearchQueryProvider, globalSearchMapperProvider, loggerProvider, ioDispatcherProvider);
  }

  public static GlobalSearchForAllResultsUseCase newInstance(SearchService searchService,
      GlobalSearchAllResultsRepository searchAllResultsRepository,
      GlobalSearchQueryProvider globalSearchQueryProvider, GlobalSearchMapper globalSearchMapper,
      Logger logger, CoroutineDispatcher ioDispatcher) {
    // Arguments pass straight through. Any change to the constructor's parameter list must be
    // mirrored here, in get and in create, because all three follow the same order.
    return new GlobalSearchForAllResultsUseCase(searchService, searchAllResultsRepository, globalSearchQueryProvider, globalSearchMapper, logger, ioDispatcher);
  }
}
