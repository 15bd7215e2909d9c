/*
 * Supplies QuizInteractor instances from seven providers: the journeys and network repositories,
 * question translation, the journey translation repository and use cases, and a coroutine
 * dispatcher. create() and the constructor only store the providers; each get() resolves all seven
 * and forwards them through newInstance to the QuizInteractor constructor. The set matches
 * JourneyListInteractor_Factory's dependencies without the fetch-and-store use case, with
 * GetQuestionTranslationUseCase in place of the journeys translation use case.
 */
package com.vallelix.feature.journeys.quiz;

import com.vallelix.feature.journeys.JourneysRepository;
import com.vallelix.storage.repository.JourneyTranslationRepository;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.TranslateJourneyUseCase;
import com.vallelix.usecase.translation.InitializeJourneyTranslationStateUseCase;
import com.vallelix.usecase.translation.journey.GetQuestionTranslationUseCase;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class QuizInteractor_Factory implements Provider<QuizInteractor> {
  /**
   * Each field is final and assigned once; the constructor does not check for null, so a null
   * provider only shows up when get() calls it.
   */
  private final Provider<JourneysRepository> journeysRepositoryProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<GetQuestionTranslationUseCase> getQuestionTranslationUseCaseProvider;

  private final Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider;

  private final Provider<TranslateJourneyUseCase> translateJourneyUseCaseProvider;

  private final Provider<InitializeJourneyTranslationStateUseCase> initializeJourneyTranslationStateUseCaseProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public QuizInteractor_Factory(Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<GetQuestionTranslationUseCase> getQuestionTranslationUseCaseProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider,
      Provider<TranslateJourneyUseCase> translateJourneyUseCaseProvider,
      Provider<InitializeJourneyTranslationStateUseCase> initializeJourneyTranslationStateUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.journeysRepositoryProvider = journeysRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.getQuestionTranslationUseCaseProvider = getQuestionTranslationUseCaseProvider;
    this.journeyTranslationRepositoryProvider = journeyTranslationRepositoryProvider;
    this.translateJourneyUseCaseProvider = translateJourneyUseCaseProvider;
    this.initializeJourneyTranslationStateUseCaseProvider = initializeJourneyTranslationStateUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Produces a new QuizInteractor on every call; because Java evaluates arguments left to right,
   * journeysRepositoryProvider is asked first and ioDispatcherProvider last.
   */
  public QuizInteractor get() {
    return newInstance(journeysRepositoryProvider.get(), networkRepositoryProvider.get(), getQuestionTranslationUseCaseProvider.get(), journeyTranslationRepositoryProvider.get(), translateJourneyUseCaseProvider.get(), initializeJourneyTranslationStateUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Same effect as the constructor, offered as a static entry point; it resolves no provider.
   */
  public static QuizInteractor_Factory create(
      Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<GetQuestionTranslationUseCase> getQuestionTranslationUseCaseProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider,
      Provider<TranslateJourneyUseCase> translateJourneyUseCaseProvider,
      Provider<InitializeJourneyTranslationStateUseCase> initializeJourneyTranslationStateUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new QuizInteractor_Factory(journeysRepositoryProvider, networkRepositoryProvider, getQuestionTranslationUseCaseProvider, journeyTranslationRepositoryProvider, translateJourneyUseCaseProvider, initializeJourneyTranslationStateUseCaseProvider, ioDispatcherProvider);
  }

  /**
   * The network repository parameter is named networkRepositoryCo here but
   * networkRepositoryProvider in the fields; only position counts, and the order must match
   * QuizInteractor's constructor.
   */
  public static QuizInteractor newInstance(JourneysRepository journeysRepository,
      NetworkRepositoryCo networkRepositoryCo,
      GetQuestionTranslationUseCase getQuestionTranslationUseCase,
      JourneyTranslationRepository journeyTranslationRepository,
      TranslateJourneyUseCase translateJourneyUseCase,
      InitializeJourneyTranslationStateUseCase initializeJourneyTranslationStateUseCase,
      CoroutineDispatcher ioDispatcher) {
    return new QuizInteractor(journeysRepository, networkRepositoryCo, getQuestionTranslationUseCase, journeyTranslationRepository, translateJourneyUseCase, initializeJourneyTranslationStateUseCase, ioDispatcher);
  }
}
