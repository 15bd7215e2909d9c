/*
 * Builds StreamTokenProvider objects for Dagger from five injected providers: a credentials
 * repository, a token use case, a network repository, a feature-toggle repository and a logger.
 * get() asks each provider for one value and hands all five to newInstance, which calls the
 * StreamTokenProvider constructor in the same order. create only wraps the providers so the graph
 * can hold this factory.
 */
package com.vallelix.feature.stream.chat.auth;

import com.vallelix.feature.stream.chat.usecase.GetStreamTokenUseCase;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

public final class StreamTokenProvider_Factory implements Provider<StreamTokenProvider> {
  private final Provider<StreamCredentialsRepository> credentialsRepositoryProvider;

  private final Provider<GetStreamTokenUseCase> getStreamTokenUsecaseProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  private final Provider<Logger> loggerProvider;

  public StreamTokenProvider_Factory(
      Provider<StreamCredentialsRepository> credentialsRepositoryProvider,
      Provider<GetStreamTokenUseCase> getStreamTokenUsecaseProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<Logger> loggerProvider) {
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.getStreamTokenUsecaseProvider = getStreamTokenUsecaseProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public StreamTokenProvider get() {
    // Each call yields a new StreamTokenProvider built from whatever the five providers return at
    // that moment. Whether one instance is shared depends on how the providers passed in are
    // scoped, not on this class.
    return newInstance(credentialsRepositoryProvider.get(), getStreamTokenUsecaseProvider.get(), networkRepositoryProvider.get(), featureToggleRepositoryCoProvider.get(), loggerProvider.get());
  }

  public static StreamTokenProvider_Factory create(
      Provider<StreamCredentialsRepository> credentialsRepositoryProvider,
      Provider<GetStreamTokenUseCase> getStreamTokenUsecaseProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<Logger> loggerProvider) {
    return new StreamTokenProvider_Factory(credentialsRepositoryProvider, getStreamTokenUsecaseProvider, networkRepositoryProvider, featureToggleRepositoryCoProvider, loggerProvider);
  }

  /**
   * Values are passed by position, so the order here and in get() must match the
   * StreamTokenProvider constructor's parameter order.
   */
  public static StreamTokenProvider newInstance(
      StreamCredentialsRepository credentialsRepository, GetStreamTokenUseCase getStreamTokenUseCase,
      NetworkRepositoryCo networkRepository,
      FeatureToggleRepositoryCo featureToggleRepository, Logger logger) {
    return new StreamTokenProvider(credentialsRepository, getStreamTokenUseCase, networkRepository, featureToggleRepository, logger);
  }
}
