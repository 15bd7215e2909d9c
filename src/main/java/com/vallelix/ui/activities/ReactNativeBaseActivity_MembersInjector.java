package com.vallelix.ui.activities;

import com.facebook.react.ReactInstanceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets the injected field of a ReactNativeBaseActivity (package visible, so it is set from this
 * package), as Dagger's members injector does; the program's component builds it with its provider.
 */
public final class ReactNativeBaseActivity_MembersInjector implements MembersInjector<ReactNativeBaseActivity> {
  private final Provider<ReactInstanceManager> reactInstanceManagerProvider;

  public ReactNativeBaseActivity_MembersInjector(Provider<ReactInstanceManager> reactInstanceManagerProvider) {
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
  }

  public static MembersInjector<ReactNativeBaseActivity> create(Provider<ReactInstanceManager> reactInstanceManagerProvider) {
    return new ReactNativeBaseActivity_MembersInjector(reactInstanceManagerProvider);
  }

  @Override
  public void injectMembers(ReactNativeBaseActivity instance) {
    injectReactInstanceManager(instance, reactInstanceManagerProvider.get());
  }

  public static void injectReactInstanceManager(ReactNativeBaseActivity instance,
      ReactInstanceManager reactInstanceManager) {
    instance.reactInstanceManager = reactInstanceManager;
  }
}
