/*
 * Assembles JourneysRepository instances from six dependencies: a database handler, an update
 * trigger, the journey web service, shared storage utilities, a logger and a coroutine dispatcher.
 * Each dependency sits behind its own Provider field, set once in the constructor. get() resolves
 * all six and forwards them to newInstance, which calls the repository constructor. create offers
 * a static route to the same factory, and newInstance lets callers build a repository from objects
 * they already have.
 */
package com.vallelix.feature.journeys;

import com.vallelix.api.webservice.JourneyService;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.DBUpdateTrigger;
import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class JourneysRepository_Factory implements Provider<JourneysRepository> {
  /**
   * The handler is typed by the IDBHandler interface, so any implementation the provider returns
   * can be supplied.
   */
  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<DBUpdateTrigger> dbUpdateTriggerProvider;

  private final Provider<JourneyService> journeyServiceProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public JourneysRepository_Factory(Provider<IDBHandler> dbHandlerProvider,
      Provider<DBUpdateTrigger> dbUpdateTriggerProvider,
      Provider<JourneyService> journeyServiceProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.dbHandlerProvider = dbHandlerProvider;
    this.dbUpdateTriggerProvider = dbUpdateTriggerProvider;
    this.journeyServiceProvider = journeyServiceProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.loggerProvider = loggerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public JourneysRepository get() {
    // Providers are queried in constructor parameter order on every call, so two calls construct
    // two separate repository objects.
    return newInstance(dbHandlerProvider.get(), dbUpdateTriggerProvider.get(), journeyServiceProvider.get(), sharedStorageUtilsProvider.get(), loggerProvider.get(), ioDispatcherProvider.get());
  }

  public static JourneysRepository_Factory create(Provider<IDBHandler> dbHandlerProvider,
      Provider<DBUpdateTrigger> dbUpdateTriggerProvider,
      Provider<JourneyService> journeyServiceProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new JourneysRepository_Factory(dbHandlerProvider, dbUpdateTriggerProvider, journeyServiceProvider, sharedStorageUtilsProvider, loggerProvider, ioDispatcherProvider);
  }

  public static JourneysRepository newInstance(IDBHandler dbHandler,
      DBUpdateTrigger dbUpdateTrigger, JourneyService journeyService,
      SharedStorageUtils sharedStorageUtils, Logger logger, CoroutineDispatcher ioDispatcher) {
    // Argument order mirrors the repository constructor, with the database handler first and the
    // dispatcher last.
    return new JourneysRepository(dbHandler, dbUpdateTrigger, journeyService, sharedStorageUtils, logger, ioDispatcher);
  }
}
