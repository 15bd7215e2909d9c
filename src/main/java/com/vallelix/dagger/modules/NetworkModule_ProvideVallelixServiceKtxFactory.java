/*
 * Supplies VallelixServiceKtx by resolving the client, Json and Environment providers on each
 * get() and passing them to NetworkModule.provideVallelixServiceKtx. A null from that method is
 * turned into a NullPointerException by checkNotNullFromProvides.
 */
package com.vallelix.dagger.modules;

import com.vallelix.Environment;
import com.vallelix.api.webservice.VallelixServiceKtx;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for VallelixServiceKtx, built from the HTTP client, a Json instance and the
 * Environment.
 */
public final class NetworkModule_ProvideVallelixServiceKtxFactory implements Provider<VallelixServiceKtx> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Which Json binding reaches this provider, local or network, is chosen where create is called;
   * this class only forwards it.
   */
  private final Provider<Json> jsonProvider;

  private final Provider<Environment> environmentProvider;

  public NetworkModule_ProvideVallelixServiceKtxFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider,
      Provider<Environment> environmentProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public VallelixServiceKtx get() {
    // Inputs are resolved in the order client, Json, Environment. A throwing provider stops the
    // ones after it, and the module method is then never called.
    return provideVallelixServiceKtx(module, clientProvider.get(), jsonProvider.get(), environmentProvider.get());
  }

  public static NetworkModule_ProvideVallelixServiceKtxFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider,
      Provider<Environment> environmentProvider) {
    return new NetworkModule_ProvideVallelixServiceKtxFactory(module, clientProvider, jsonProvider, environmentProvider);
  }

  public static VallelixServiceKtx provideVallelixServiceKtx(NetworkModule instance,
      OkHttpClient client, Json json, Environment environment) {
    // The static form accepts ready values and applies the same null check as get().
    return Preconditions.checkNotNullFromProvides(instance.provideVallelixServiceKtx(client, json, environment));
  }
}
