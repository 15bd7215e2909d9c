/*
 * Builds AlertRepository for Dagger. Each get() resolves the service provider and then the embed
 * provider, and passes both to RepositoryModule.provideAlertRepository. Nothing is cached here, so
 * repeated get() calls build a new repository unless scoping elsewhere prevents it.
 */
package com.vallelix.dagger.modules;

import com.vallelix.api.webservice.VallelixServiceKtx;
import com.vallelix.storage.repository.alert.AlertListEmbedProvider;
import com.vallelix.storage.repository.alert.AlertRepository;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger factory for AlertRepository, built from VallelixServiceKtx and the alert list embed
 * provider.
 */
public final class RepositoryModule_ProvideAlertRepositoryFactory implements Provider<AlertRepository> {
  private final RepositoryModule module;

  private final Provider<VallelixServiceKtx> serviceProvider;

  private final Provider<AlertListEmbedProvider> embedProvider;

  /**
   * Only stores the module and the two providers; resolution waits until get().
   */
  public RepositoryModule_ProvideAlertRepositoryFactory(RepositoryModule module,
      Provider<VallelixServiceKtx> serviceProvider, Provider<AlertListEmbedProvider> embedProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.embedProvider = embedProvider;
  }

  @Override
  public AlertRepository get() {
    // The service is resolved before the embed provider, so if the service provider throws, the
    // embed provider is never asked.
    return provideAlertRepository(module, serviceProvider.get(), embedProvider.get());
  }

  public static RepositoryModule_ProvideAlertRepositoryFactory create(RepositoryModule module,
      Provider<VallelixServiceKtx> serviceProvider, Provider<AlertListEmbedProvider> embedProvider) {
    return new RepositoryModule_ProvideAlertRepositoryFactory(module, serviceProvider, embedProvider);
  }

  public static AlertRepository provideAlertRepository(RepositoryModule instance,
      VallelixServiceKtx service, AlertListEmbedProvider embedProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // null repository reaches consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideAlertRepository(service, embedProvider));
  }
}
