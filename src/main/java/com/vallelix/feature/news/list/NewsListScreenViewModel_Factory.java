/*
 * Builds NewsListScreenViewModel instances by pairing a NewsListScreenInteractor provider with a
 * CommonMappers provider. Each get() resolves both, interactor first, and passes them to
 * newInstance. create is a static form of the constructor.
 */
package com.vallelix.feature.news.list;

import com.vallelix.ui.models.mappers.CommonMappers;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NewsListScreenViewModel_Factory implements Provider<NewsListScreenViewModel> {
  private final Provider<NewsListScreenInteractor> interactorProvider;

  private final Provider<CommonMappers> commonMappersProvider;

  public NewsListScreenViewModel_Factory(Provider<NewsListScreenInteractor> interactorProvider,
      Provider<CommonMappers> commonMappersProvider) {
    this.interactorProvider = interactorProvider;
    this.commonMappersProvider = commonMappersProvider;
  }

  @Override
  public NewsListScreenViewModel get() {
    // Suppose the interactor provider is a NewsListScreenInteractor_Factory. Then every call here
    // also builds a fresh interactor through it, so each view model gets its own interactor.
    return newInstance(interactorProvider.get(), commonMappersProvider.get());
  }

  public static NewsListScreenViewModel_Factory create(
      Provider<NewsListScreenInteractor> interactorProvider,
      Provider<CommonMappers> commonMappersProvider) {
    return new NewsListScreenViewModel_Factory(interactorProvider, commonMappersProvider);
  }

  // Lets callers that already hold an interactor and mappers build the view model without any
  // providers.
  public static NewsListScreenViewModel newInstance(NewsListScreenInteractor interactor,
      CommonMappers commonMappers) {
    return new NewsListScreenViewModel(interactor, commonMappers);
  }
}
