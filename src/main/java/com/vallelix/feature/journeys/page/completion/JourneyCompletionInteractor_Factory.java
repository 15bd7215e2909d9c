/*
 * Creates JourneyCompletionInteractor instances from two providers, one for the journeys
 * repository and one for the completion translation use case. get() resolves both, repository
 * first, and forwards them to newInstance, which calls the constructor; create() only stores the
 * providers, so nothing is resolved until get() runs.
 */
package com.vallelix.feature.journeys.page.completion;

import com.vallelix.feature.journeys.JourneysRepository;
import com.vallelix.usecase.translation.journey.GetJourneyCompletionTranslationUseCase;

import dagger.internal.Provider;

public final class JourneyCompletionInteractor_Factory implements Provider<JourneyCompletionInteractor> {
  private final Provider<JourneysRepository> journeysRepositoryProvider;

  private final Provider<GetJourneyCompletionTranslationUseCase> getJourneyCompletionTranslationUseCaseProvider;

  public JourneyCompletionInteractor_Factory(
      Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<GetJourneyCompletionTranslationUseCase> getJourneyCompletionTranslationUseCaseProvider) {
    this.journeysRepositoryProvider = journeysRepositoryProvider;
    this.getJourneyCompletionTranslationUseCaseProvider = getJourneyCompletionTranslationUseCaseProvider;
  }

  public JourneyCompletionInteractor get() {
    return newInstance(journeysRepositoryProvider.get(), getJourneyCompletionTranslationUseCaseProvider.get());
  }

  public static JourneyCompletionInteractor_Factory create(
      Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<GetJourneyCompletionTranslationUseCase> getJourneyCompletionTranslationUseCaseProvider) {
    return new JourneyCompletionInteractor_Factory(journeysRepositoryProvider, getJourneyCompletionTranslationUseCaseProvider);
  }

  /**
   * Values reach the constructor by position, so this parameter order must stay in step with
   * JourneyCompletionInteractor's constructor and with the call in get().
   */
  public static JourneyCompletionInteractor newInstance(JourneysRepository journeysRepository,
      GetJourneyCompletionTranslationUseCase getJourneyCompletionTranslationUseCase) {
    return new JourneyCompletionInteractor(journeysRepository, getJourneyCompletionTranslationUseCase);
  }
}
