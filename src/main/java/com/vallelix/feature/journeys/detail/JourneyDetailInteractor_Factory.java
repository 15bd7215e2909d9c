/*
 * Builds JourneyDetailInteractor instances by wiring together the journeys repository, a network
 * repository, three use cases, the journey translation repository and a coroutine dispatcher.
 * Seven Provider fields hold these dependencies and the constructor stores them. get() resolves
 * every one and passes the results to newInstance, which invokes the interactor constructor.
 * create is a static equivalent of the factory constructor, and newInstance serves callers that
 * hold resolved objects rather than providers.
 */
package com.vallelix.feature.journeys.detail;

import com.vallelix.feature.journeys.JourneysRepository;
import com.vallelix.storage.repository.JourneyTranslationRepository;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.TranslateJourneyUseCase;
import com.vallelix.usecase.translation.InitializeJourneyTranslationStateUseCase;
import com.vallelix.usecase.translation.journey.GetJourneyDetailTranslationUseCase;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class JourneyDetailInteractor_Factory implements Provider<JourneyDetailInteractor> {
  /**
   * JourneysRepository is a concrete class, since its own factory constructs it with new, so
   * whatever this provider returns must be that class or a subclass.
   */
  private final Provider<JourneysRepository> journeysRepositoryProvider;

  /**
   * The field name drops the Co suffix of NetworkRepositoryCo; the type, not the name, decides
   * what is injected.
   */
  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<GetJourneyDetailTranslationUseCase> getJourneyDetailTranslationUseCaseProvider;

  private final Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider;

  private final Provider<TranslateJourneyUseCase> translateJourneyUseCaseProvider;

  private final Provider<InitializeJourneyTranslationStateUseCase> initializeJourneyTranslationStateUseCaseProvider;

  /**
   * Listed last, matching the last constructor parameter of the interactor.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public JourneyDetailInteractor_Factory(Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<GetJourneyDetailTranslationUseCase> getJourneyDetailTranslationUseCaseProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider,
      Provider<TranslateJourneyUseCase> translateJourneyUseCaseProvider,
      Provider<InitializeJourneyTranslationStateUseCase> initializeJourneyTranslationStateUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.journeysRepositoryProvider = journeysRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.getJourneyDetailTranslationUseCaseProvider = getJourneyDetailTranslationUseCaseProvider;
    this.journeyTranslationRepositoryProvider = journeyTranslationRepositoryProvider;
    this.translateJourneyUseCaseProvider = translateJourneyUseCaseProvider;
    this.initializeJourneyTranslationStateUseCaseProvider = initializeJourneyTranslationStateUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public JourneyDetailInteractor get() {
    // All seven providers are resolved on every call in field order, so a failure in any provider
    // aborts construction before the interactor exists.
    return newInstance(journeysRepositoryProvider.get(), networkRepositoryProvider.get(), getJourneyDetailTranslationUseCaseProvider.get(), journeyTranslationRepositoryProvider.get(), translateJourneyUseCaseProvider.get(), initializeJourneyTranslationStateUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  public static JourneyDetailInteractor_Factory create(
      Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<GetJourneyDetailTranslationUseCase> getJourneyDetailTranslationUseCaseProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider,
      Provider<TranslateJourneyUseCase> translateJourneyUseCaseProvider,
      Provider<InitializeJourneyTranslationStateUseCase> initializeJourneyTranslationStateUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Argument order here must line up with the constructor's parameter order. Because all seven
    // provider types are distinct, a mismatch fails compilation rather than silently passing the
    // wrong dependency.
    return new JourneyDetailInteractor_Factory(journeysRepositoryProvider, networkRepositoryProvider, getJourneyDetailTranslationUseCaseProvider, journeyTranslationRepositoryProvider, translateJourneyUseCaseProvider, initializeJourneyTranslationStateUseCaseProvider, ioDispatcherProvider);
  }

  public static JourneyDetailInteractor newInstance(JourneysRepository journeysRepository,
      NetworkRepositoryCo networkRepository,
      GetJourneyDetailTranslationUseCase getJourneyDetailTranslationUseCase,
      JourneyTranslationRepository journeyTranslationRepository,
      TranslateJourneyUseCase translateJourneyUseCase,
      InitializeJourneyTranslationStateUseCase initializeJourneyTranslationStateUseCase,
      CoroutineDispatcher ioDispatcher) {
    // Only resolved objects are passed on; the providers stay with this factory.
    return new JourneyDetailInteractor(journeysRepository, networkRepository, getJourneyDetailTranslationUseCase, journeyTranslationRepository, translateJourneyUseCase, initializeJourneyTranslationStateUseCase, ioDispatcher);
  }
}
