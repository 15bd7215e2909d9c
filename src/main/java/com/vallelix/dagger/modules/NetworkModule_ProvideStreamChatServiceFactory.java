/*
 * Supplies StreamChatService by passing the OkHttp client, Gson and Environment from their
 * providers to NetworkModule.provideStreamChatService. get() fetches all three inputs again on
 * each call, and a null from the module method is stopped by checkNotNullFromProvides instead of
 * being handed to consumers.
 */
package com.vallelix.dagger.modules;

import com.google.gson.Gson;
import com.vallelix.Environment;
import com.vallelix.api.webservice.StreamChatService;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for StreamChatService. Unlike VallelixServiceKtx, it is given Gson rather than
 * kotlinx Json.
 */
public final class NetworkModule_ProvideStreamChatServiceFactory implements Provider<StreamChatService> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Environment> environmentProvider;

  /**
   * The module is kept as a plain instance, while the client, Gson and Environment stay as
   * providers until get() runs.
   */
  public NetworkModule_ProvideStreamChatServiceFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
      Provider<Environment> environmentProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public StreamChatService get() {
    // Inputs are resolved in the order client, Gson, Environment. If one provider throws, the
    // later ones are never asked.
    return provideStreamChatService(module, clientProvider.get(), gsonProvider.get(), environmentProvider.get());
  }

  public static NetworkModule_ProvideStreamChatServiceFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
      Provider<Environment> environmentProvider) {
    return new NetworkModule_ProvideStreamChatServiceFactory(module, clientProvider, gsonProvider, environmentProvider);
  }

  public static StreamChatService provideStreamChatService(NetworkModule instance,
      OkHttpClient client, Gson gson, Environment environment) {
    // The static form takes resolved values, so it can build the service without provider objects.
    return Preconditions.checkNotNullFromProvides(instance.provideStreamChatService(client, gson, environment));
  }
}
