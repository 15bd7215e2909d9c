/*
 * Builds a MainTopBarViewModel from a MainTopBarInteractor, CommonMappers and a StringProvider.
 * get() resolves all three providers each time it is called, so every view model gets whatever
 * interactor its provider returns at that moment.
 */
package com.vallelix.feature.main.topbar;

import com.vallelix.ui.models.mappers.CommonMappers;
import com.vallelix.usecase.StringProvider;

import dagger.internal.Provider;

public final class MainTopBarViewModel_Factory implements Provider {
  private final Provider interactorProvider;

  private final Provider commonMappersProvider;

  private final Provider stringProvider;

  /**
   * The three providers are stored without being called, so no dependency is created until get().
   */
  public MainTopBarViewModel_Factory(Provider interactorProvider,
      Provider commonMappersProvider, Provider stringProvider) {
    this.interactorProvider = interactorProvider;
    this.commonMappersProvider = commonMappersProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public MainTopBarViewModel get() {
    // Each cast fails with ClassCastException if a provider was wired to the wrong binding,
    // because the fields are untyped.
    return newInstance((MainTopBarInteractor) interactorProvider.get(), (CommonMappers) commonMappersProvider.get(), (StringProvider) stringProvider.get());
  }

  public static MainTopBarViewModel_Factory create(Provider interactorProvider,
      Provider commonMappersProvider, Provider stringProvider) {
    return new MainTopBarViewModel_Factory(interactorProvider, commonMappersProvider, stringProvider);
  }

  public static MainTopBarViewModel newInstance(MainTopBarInteractor interactor,
      CommonMappers commonMappers, StringProvider stringProvider) {
    return new MainTopBarViewModel(interactor, commonMappers, stringProvider);
  }
}
