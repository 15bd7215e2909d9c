/*
 * Dagger provider whose get() calls NetworkModule.provideNetworkJson on every call. It takes no
 * inputs besides the module, and a null result is rejected by checkNotNullFromProvides.
 */
package com.vallelix.dagger.modules;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class NetworkModule_ProvideNetworkJsonFactory implements Provider<Json> {
  private final NetworkModule module;

  public NetworkModule_ProvideNetworkJsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return provideNetworkJson(module);
  }

  public static NetworkModule_ProvideNetworkJsonFactory create(NetworkModule module) {
    return new NetworkModule_ProvideNetworkJsonFactory(module);
  }

  public static Json provideNetworkJson(NetworkModule instance) {
    // Which of the two Json bindings a consumer receives is decided by how its factory is wired,
    // not here.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkJson());
  }
}
