/*
 * Supplies AutoTranslationBannerViewModel objects by resolving an interactor through its provider
 * on each get call and wrapping it in a new view model, so this factory never reuses a view model.
 */
package com.vallelix.feature.translation.banner;

import dagger.internal.Provider;

public final class AutoTranslationBannerViewModel_Factory implements Provider<AutoTranslationBannerViewModel> {
  private final Provider<AutoTranslationBannerInteractor> interactorProvider;

  public AutoTranslationBannerViewModel_Factory(
      Provider<AutoTranslationBannerInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AutoTranslationBannerViewModel get() {
    // Does a fresh interactor lookup for every view model; whether view models share one
    // interactor depends on that provider's scope.
    return newInstance(interactorProvider.get());
  }

  public static AutoTranslationBannerViewModel_Factory create(
      Provider<AutoTranslationBannerInteractor> interactorProvider) {
    return new AutoTranslationBannerViewModel_Factory(interactorProvider);
  }

  public static AutoTranslationBannerViewModel newInstance(
      AutoTranslationBannerInteractor interactor) {
    return new AutoTranslationBannerViewModel(interactor);
  }
}
