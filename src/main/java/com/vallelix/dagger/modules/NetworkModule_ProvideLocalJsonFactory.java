/*
 * Dagger provider whose get() calls NetworkModule.provideLocalJson on every call. It has no other
 * inputs, and a null result throws in checkNotNullFromProvides.
 */
package com.vallelix.dagger.modules;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class NetworkModule_ProvideLocalJsonFactory implements Provider<Json> {
  private final NetworkModule module;

  public NetworkModule_ProvideLocalJsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return provideLocalJson(module);
  }

  public static NetworkModule_ProvideLocalJsonFactory create(NetworkModule module) {
    return new NetworkModule_ProvideLocalJsonFactory(module);
  }

  public static Json provideLocalJson(NetworkModule instance) {
    // Its counterpart for the network Json has the same shape but calls a different module method.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalJson());
  }
}
