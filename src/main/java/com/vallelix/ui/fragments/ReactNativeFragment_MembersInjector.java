/*
 * Fills three injected fields of a ReactNativeFragment in Dagger's members-injector form. The
 * constructor, or create, keeps three providers; injectMembers asks each provider for one value
 * per call and hands it to the matching static method, which writes the field directly. The static
 * methods can also be called alone to set a single field.
 */
package com.vallelix.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.react.ReactInstanceManager;
import com.vallelix.VallelixApplication;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets ReactNativeFragment's injected fields (package visible, so they are set from this package),
 * as Dagger's members injector does; the program's component builds it with its providers.
 */
public final class ReactNativeFragment_MembersInjector implements MembersInjector<ReactNativeFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call fetches afresh and the
   * binding's scope decides whether fragments share one instance.
   */
  private final Provider<ReactInstanceManager> reactInstanceManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelsFactoryProvider;

  private final Provider<VallelixApplication.Companion.ApplicationMode> applicationModeProvider;

  public ReactNativeFragment_MembersInjector(
      Provider<ReactInstanceManager> reactInstanceManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelsFactoryProvider,
      Provider<VallelixApplication.Companion.ApplicationMode> applicationModeProvider) {
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
    this.viewModelsFactoryProvider = viewModelsFactoryProvider;
    this.applicationModeProvider = applicationModeProvider;
  }

  /**
   * Same as the constructor, but returned typed as the MembersInjector interface.
   */
  public static MembersInjector<ReactNativeFragment> create(
      Provider<ReactInstanceManager> reactInstanceManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelsFactoryProvider,
      Provider<VallelixApplication.Companion.ApplicationMode> applicationModeProvider) {
    return new ReactNativeFragment_MembersInjector(reactInstanceManagerProvider, viewModelsFactoryProvider, applicationModeProvider);
  }

  @Override
  public void injectMembers(ReactNativeFragment instance) {
    // Fields are set in this order: React instance manager, view-model factory, application mode;
    // a provider that throws leaves the later fields unset.
    injectReactInstanceManager(instance, reactInstanceManagerProvider.get());
    injectViewModelsFactory(instance, viewModelsFactoryProvider.get());
    injectApplicationMode(instance, applicationModeProvider.get());
  }

  public static void injectReactInstanceManager(ReactNativeFragment instance,
      ReactInstanceManager reactInstanceManager) {
    // Writes the field directly, so the field has to stay visible to this package.
    instance.reactInstanceManager = reactInstanceManager;
  }

  public static void injectViewModelsFactory(ReactNativeFragment instance,
      ViewModelProvider.Factory viewModelsFactory) {
    instance.viewModelsFactory = viewModelsFactory;
  }

  public static void injectApplicationMode(ReactNativeFragment instance,
      VallelixApplication.Companion.ApplicationMode applicationMode) {
    instance.applicationMode = applicationMode;
  }
}
