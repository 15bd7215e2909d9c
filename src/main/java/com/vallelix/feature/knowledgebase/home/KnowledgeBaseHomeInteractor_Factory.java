/*
 * Builds KnowledgeBaseHomeInteractor instances from three providers: a
 * KnowledgeBasePagesInteractorDelegate, the network repository and the feature toggle repository.
 * get() resolves them in that order on every call and hands them to newInstance, which calls the
 * constructor; create() and the constructor only keep the providers for later.
 */
package com.vallelix.feature.knowledgebase.home;

import com.vallelix.feature.knowledgebase.pages.KnowledgeBasePagesInteractorDelegate;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;

import dagger.internal.Provider;

public final class KnowledgeBaseHomeInteractor_Factory implements Provider<KnowledgeBaseHomeInteractor> {
  private final Provider<KnowledgeBasePagesInteractorDelegate> knowledgeBasePagesInteractorDelegateProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryCoProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  public KnowledgeBaseHomeInteractor_Factory(
      Provider<KnowledgeBasePagesInteractorDelegate> knowledgeBasePagesInteractorDelegateProvider,
      Provider<NetworkRepositoryCo> networkRepositoryCoProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider) {
    this.knowledgeBasePagesInteractorDelegateProvider = knowledgeBasePagesInteractorDelegateProvider;
    this.networkRepositoryCoProvider = networkRepositoryCoProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
  }

  /**
   * Nothing is cached here: two get() calls yield two interactors, each holding whatever its
   * providers returned at that moment.
   */
  public KnowledgeBaseHomeInteractor get() {
    return newInstance(knowledgeBasePagesInteractorDelegateProvider.get(), networkRepositoryCoProvider.get(), featureToggleRepositoryCoProvider.get());
  }

  public static KnowledgeBaseHomeInteractor_Factory create(
      Provider<KnowledgeBasePagesInteractorDelegate> knowledgeBasePagesInteractorDelegateProvider,
      Provider<NetworkRepositoryCo> networkRepositoryCoProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider) {
    return new KnowledgeBaseHomeInteractor_Factory(knowledgeBasePagesInteractorDelegateProvider, networkRepositoryCoProvider, featureToggleRepositoryCoProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the interactor without
   * providers; the argument order must follow the constructor's.
   */
  public static KnowledgeBaseHomeInteractor newInstance(
      KnowledgeBasePagesInteractorDelegate knowledgeBasePagesInteractorDelegate,
      NetworkRepositoryCo networkRepositoryCo,
      FeatureToggleRepositoryCo featureToggleRepositoryCo) {
    return new KnowledgeBaseHomeInteractor(knowledgeBasePagesInteractorDelegate, networkRepositoryCo, featureToggleRepositoryCo);
  }
}
