/*
 * Dagger provider that builds the IDBHandler. get() pulls the application context, feature toggle
 * repository, update trigger, Gson and kotlinx Json from their providers, then passes them to
 * AppModule.provideIDbHandler. Every get() resolves all five providers again and caches nothing,
 * so whether one handler is shared depends on the scoping applied around this factory. The static
 * provideIDbHandler lets generated code call the module method with ready values, without holding
 * provider objects.
 */
package com.vallelix.dagger.modules;

import android.content.Context;

import com.google.gson.Gson;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.DBUpdateTrigger;
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepository;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class AppModule_ProvideIDbHandlerFactory implements Provider<IDBHandler> {
  private final AppModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<LocalFeatureToggleRepository> localFeatureToggleRepositoryProvider;

  private final Provider<DBUpdateTrigger> dbUpdateTriggerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Json> jsonProvider;

  /**
   * Only stores references; no dependency is resolved until get() is called.
   */
  public AppModule_ProvideIDbHandlerFactory(AppModule module,
      Provider<Context> applicationContextProvider,
      Provider<LocalFeatureToggleRepository> localFeatureToggleRepositoryProvider,
      Provider<DBUpdateTrigger> dbUpdateTriggerProvider, Provider<Gson> gsonProvider,
      Provider<Json> jsonProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.localFeatureToggleRepositoryProvider = localFeatureToggleRepositoryProvider;
    this.dbUpdateTriggerProvider = dbUpdateTriggerProvider;
    this.gsonProvider = gsonProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public IDBHandler get() {
    // Providers are resolved left to right in argument order. A provider that throws stops the
    // later ones from being asked, and the module method is never reached.
    return provideIDbHandler(module, applicationContextProvider.get(), localFeatureToggleRepositoryProvider.get(), dbUpdateTriggerProvider.get(), gsonProvider.get(), jsonProvider.get());
  }

  /**
   * Static creation entry used in place of the constructor; like the constructor, it resolves
   * nothing.
   */
  public static AppModule_ProvideIDbHandlerFactory create(AppModule module,
      Provider<Context> applicationContextProvider,
      Provider<LocalFeatureToggleRepository> localFeatureToggleRepositoryProvider,
      Provider<DBUpdateTrigger> dbUpdateTriggerProvider, Provider<Gson> gsonProvider,
      Provider<Json> jsonProvider) {
    return new AppModule_ProvideIDbHandlerFactory(module, applicationContextProvider, localFeatureToggleRepositoryProvider, dbUpdateTriggerProvider, gsonProvider, jsonProvider);
  }

  public static IDBHandler provideIDbHandler(AppModule instance, Context applicationContext,
      LocalFeatureToggleRepository localFeatureToggleRepository,
      DBUpdateTrigger dbUpdateTrigger, Gson gson, Json json) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get() never receive a null handler.
    return Preconditions.checkNotNullFromProvides(instance.provideIDbHandler(applicationContext, localFeatureToggleRepository, dbUpdateTrigger, gson, json));
  }
}
