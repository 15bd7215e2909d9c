/*
 * Wraps a Context provider so that each get() call builds a new ProfileOptionStringProvider from
 * the Context that provider returns; newInstance builds one directly from a Context already at
 * hand.
 */
package com.vallelix.feature.profile.options;

import android.content.Context;

import dagger.internal.Provider;

public final class ProfileOptionStringProvider_Factory implements Provider {
  private final Provider<Context> contextProvider;

  public ProfileOptionStringProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileOptionStringProvider get() {
    return newInstance(contextProvider.get());
  }

  public static ProfileOptionStringProvider_Factory create(Provider<Context> contextProvider) {
    return new ProfileOptionStringProvider_Factory(contextProvider);
  }

  public static ProfileOptionStringProvider newInstance(Context context) {
    return new ProfileOptionStringProvider(context);
  }
}
