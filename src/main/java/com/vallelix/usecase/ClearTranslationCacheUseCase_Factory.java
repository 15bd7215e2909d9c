/*
 * Supplies ClearTranslationCacheUseCase with both a message translation repository and a journey
 * translation repository. The factory holds two providers, and create is a static shorthand for
 * its constructor. get() pulls one value from each provider before delegating to newInstance.
 */
package com.vallelix.usecase;

import com.vallelix.storage.repository.JourneyTranslationRepository;
import com.vallelix.storage.repository.message.MessageTranslationRepository;

import dagger.internal.Provider;

public final class ClearTranslationCacheUseCase_Factory implements Provider<ClearTranslationCacheUseCase> {
  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  private final Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider;

  public ClearTranslationCacheUseCase_Factory(
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider) {
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
    this.journeyTranslationRepositoryProvider = journeyTranslationRepositoryProvider;
  }

  @Override
  public ClearTranslationCacheUseCase get() {
    // Providers are read in the same order as the use case constructor's parameters: the message
    // repository first and the journey repository second, matching newInstance below.
    return newInstance(messageTranslationRepositoryProvider.get(), journeyTranslationRepositoryProvider.get());
  }

  public static ClearTranslationCacheUseCase_Factory create(
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider) {
    return new ClearTranslationCacheUseCase_Factory(messageTranslationRepositoryProvider, journeyTranslationRepositoryProvider);
  }

  /**
   * Lets callers that already hold both repositories build the use case without any Provider;
   * get() also routes through here, so construction stays in one place.
   */
  public static ClearTranslationCacheUseCase newInstance(
      MessageTranslationRepository messageTranslationRepository,
      JourneyTranslationRepository journeyTranslationRepository) {
    return new ClearTranslationCacheUseCase(messageTranslationRepository, journeyTranslationRepository);
  }
}
