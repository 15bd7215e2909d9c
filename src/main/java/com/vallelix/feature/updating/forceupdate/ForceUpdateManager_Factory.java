/*
 * Produces ForceUpdateManager objects from five dependencies: an Android Context,
 * SharedStorageUtils, a local feature-toggle repository, a Logger and a java.time.Clock. create
 * stores one provider per dependency. Each get call resolves them all and passes them to
 * newInstance, which invokes the manager's constructor, so every call returns a new manager.
 * Because the Clock comes through a provider, the graph can supply a different time source, such
 * as a fixed clock, without changing the manager.
 */
package com.vallelix.feature.updating.forceupdate;

import android.content.Context;

import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepositoryCo;
import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Provider;

import java.time.Clock;

public final class ForceUpdateManager_Factory implements Provider<ForceUpdateManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<LocalFeatureToggleRepositoryCo> localFeatureToggleRepositoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Clock> clockProvider;

  public ForceUpdateManager_Factory(Provider<Context> contextProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<LocalFeatureToggleRepositoryCo> localFeatureToggleRepositoryProvider,
      Provider<Logger> loggerProvider, Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.localFeatureToggleRepositoryProvider = localFeatureToggleRepositoryProvider;
    this.loggerProvider = loggerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ForceUpdateManager get() {
    // Providers are read in constructor order (context, storage, toggles, logger, clock) and
    // passed positionally. Adding a dependency therefore means extending the fields, both
    // constructors, create, newInstance and this call together.
    return newInstance(contextProvider.get(), sharedStorageUtilsProvider.get(), localFeatureToggleRepositoryProvider.get(), loggerProvider.get(), clockProvider.get());
  }

  public static ForceUpdateManager_Factory create(Provider<Context> contextProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<LocalFeatureToggleRepositoryCo> localFeatureToggleRepositoryProvider,
      Provider<Logger> loggerProvider, Provider<Clock> clockProvider) {
    return new ForceUpdateManager_Factory(contextProvider, sharedStorageUtilsProvider, localFeatureToggleRepositoryProvider, loggerProvider, clockProvider);
  }

  public static ForceUpdateManager newInstance(Context context,
      SharedStorageUtils sharedStorageUtils,
      LocalFeatureToggleRepositoryCo localFeatureToggleRepository, Logger logger, Clock clock) {
    return new ForceUpdateManager(context, sharedStorageUtils, localFeatureToggleRepository, logger, clock);
  }
}
