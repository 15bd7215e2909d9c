/*
 * Dagger provider that turns the Retrofit instance into a JourneyTranslationService through
 * NetworkModule.provideJourneyTranslationService. Each get() asks the Retrofit provider again and
 * calls the module method again, with no caching here.
 */
package com.vallelix.dagger.modules;

import com.vallelix.api.webservice.JourneyTranslationService;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideJourneyTranslationServiceFactory implements Provider<JourneyTranslationService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideJourneyTranslationServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JourneyTranslationService get() {
    return provideJourneyTranslationService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideJourneyTranslationServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideJourneyTranslationServiceFactory(module, retrofitProvider);
  }

  public static JourneyTranslationService provideJourneyTranslationService(NetworkModule instance,
      Retrofit retrofit) {
    // A null from the module method fails here with a NullPointerException instead of reaching the
    // code that depends on the service.
    return Preconditions.checkNotNullFromProvides(instance.provideJourneyTranslationService(retrofit));
  }
}
