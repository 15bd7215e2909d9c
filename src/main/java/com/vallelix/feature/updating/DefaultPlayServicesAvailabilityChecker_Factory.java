/*
 * Builds a new DefaultPlayServicesAvailabilityChecker around the Context from its provider each
 * time get is called. create wires in the provider, and newInstance takes a Context directly.
 */
package com.vallelix.feature.updating;

import android.content.Context;

import dagger.internal.Provider;

public final class DefaultPlayServicesAvailabilityChecker_Factory implements Provider<DefaultPlayServicesAvailabilityChecker> {
  private final Provider<Context> contextProvider;

  public DefaultPlayServicesAvailabilityChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultPlayServicesAvailabilityChecker get() {
    // Nothing is cached, so each call returns a distinct checker.
    return newInstance(contextProvider.get());
  }

  public static DefaultPlayServicesAvailabilityChecker_Factory create(Provider<Context> contextProvider) {
    return new DefaultPlayServicesAvailabilityChecker_Factory(contextProvider);
  }

  public static DefaultPlayServicesAvailabilityChecker newInstance(Context context) {
    return new DefaultPlayServicesAvailabilityChecker(context);
  }
}
