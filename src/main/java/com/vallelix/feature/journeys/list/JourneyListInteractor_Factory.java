/*
 * Builds JourneyListInteractor instances for Dagger by keeping one Provider per constructor
 * dependency and resolving them only when an instance is asked for. get() asks each of the eight
 * providers for a value and passes the results, in constructor order, to newInstance, which makes
 * the plain constructor call. create() wires up a factory from providers, and newInstance lets a
 * caller that already holds the dependencies skip providers entirely. Beyond the final provider
 * references the factory keeps no state, so it can serve any number of get() calls.
 */
package com.vallelix.feature.journeys.list;

import com.vallelix.feature.journeys.FetchAndStoreJourneysUseCase;
import com.vallelix.feature.journeys.JourneysRepository;
import com.vallelix.storage.repository.JourneyTranslationRepository;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.TranslateJourneyUseCase;
import com.vallelix.usecase.translation.InitializeJourneyTranslationStateUseCase;
import com.vallelix.usecase.translation.journey.GetJourneysTranslationUseCase;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implementing Provider lets the dependency graph treat this factory like any other source of a
 * JourneyListInteractor.
 */
public final class JourneyListInteractor_Factory implements Provider<JourneyListInteractor> {
  /**
   * Each provider field is final and set once in the constructor, which does no null checks, so a
   * null provider only fails when get() dereferences it.
   */
  private final Provider<FetchAndStoreJourneysUseCase> fetchAndStoreJourneysUseCaseProvider;

  private final Provider<JourneysRepository> journeysRepositoryProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<GetJourneysTranslationUseCase> getJourneysTranslationUseCaseProvider;

  private final Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider;

  private final Provider<TranslateJourneyUseCase> translateJourneyUseCaseProvider;

  private final Provider<InitializeJourneyTranslationStateUseCase> initializeJourneyTranslationStateUseCaseProvider;

  /**
   * The dispatcher comes through the same Provider mechanism as the use cases and repositories, so
   * the interactor receives whatever CoroutineDispatcher binding the graph supplies.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public JourneyListInteractor_Factory(
      Provider<FetchAndStoreJourneysUseCase> fetchAndStoreJourneysUseCaseProvider,
      Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<GetJourneysTranslationUseCase> getJourneysTranslationUseCaseProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider,
      Provider<TranslateJourneyUseCase> translateJourneyUseCaseProvider,
      Provider<InitializeJourneyTranslationStateUseCase> initializeJourneyTranslationStateUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.fetchAndStoreJourneysUseCaseProvider = fetchAndStoreJourneysUseCaseProvider;
    this.journeysRepositoryProvider = journeysRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.getJourneysTranslationUseCaseProvider = getJourneysTranslationUseCaseProvider;
    this.journeyTranslationRepositoryProvider = journeyTranslationRepositoryProvider;
    this.translateJourneyUseCaseProvider = translateJourneyUseCaseProvider;
    this.initializeJourneyTranslationStateUseCaseProvider = initializeJourneyTranslationStateUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Every call resolves all eight providers again and builds a new interactor; whether the
   * dependencies are shared depends on what each provider returns. Java evaluates arguments left
   * to right, so fetchAndStoreJourneysUseCaseProvider is asked first and ioDispatcherProvider
   * last.
   */
  public JourneyListInteractor get() {
    return newInstance(fetchAndStoreJourneysUseCaseProvider.get(), journeysRepositoryProvider.get(), networkRepositoryProvider.get(), getJourneysTranslationUseCaseProvider.get(), journeyTranslationRepositoryProvider.get(), translateJourneyUseCaseProvider.get(), initializeJourneyTranslationStateUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static counterpart of the constructor: it only stores the providers and resolves none of them,
   * so dependency creation waits until get().
   */
  public static JourneyListInteractor_Factory create(
      Provider<FetchAndStoreJourneysUseCase> fetchAndStoreJourneysUseCaseProvider,
      Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<GetJourneysTranslationUseCase> getJourneysTranslationUseCaseProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider,
      Provider<TranslateJourneyUseCase> translateJourneyUseCaseProvider,
      Provider<InitializeJourneyTranslationStateUseCase> initializeJourneyTranslationStateUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new JourneyListInteractor_Factory(fetchAndStoreJourneysUseCaseProvider, journeysRepositoryProvider, networkRepositoryProvider, getJourneysTranslationUseCaseProvider, journeyTranslationRepositoryProvider, translateJourneyUseCaseProvider, initializeJourneyTranslationStateUseCaseProvider, ioDispatcherProvider);
  }

  /**
   * Values reach JourneyListInteractor's constructor by position, so this parameter order must
   * match it exactly; adding or reordering a dependency means changing the fields, the
   * constructor, create(), get() and this method together.
   */
  public static JourneyListInteractor newInstance(FetchAndStoreJourneysUseCase fetchAndStoreJourneysUseCase,
      JourneysRepository journeysRepository, NetworkRepositoryCo networkRepositoryCo,
      GetJourneysTranslationUseCase getJourneysTranslationUseCase,
      JourneyTranslationRepository journeyTranslationRepository,
      TranslateJourneyUseCase translateJourneyUseCase,
      InitializeJourneyTranslationStateUseCase initializeJourneyTranslationStateUseCase,
      CoroutineDispatcher ioDispatcher) {
    return new JourneyListInteractor(fetchAndStoreJourneysUseCase, journeysRepository, networkRepositoryCo, getJourneysTranslationUseCase, journeyTranslationRepository, translateJourneyUseCase, initializeJourneyTranslationStateUseCase, ioDispatcher);
  }
}
