/*
 * Builds TranslatePageUseCase objects from the same three dependency types that
 * TranslateMessageUseCase_Factory uses: translation service, message translation repository and
 * message repository. get() resolves each provider and newInstance() passes the values, in that
 * order, to the use case constructor.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.TranslationService;
import com.vallelix.storage.repository.MessageRepository;
import com.vallelix.storage.repository.message.MessageTranslationRepository;

import dagger.internal.Provider;

public final class TranslatePageUseCase_Factory implements Provider<TranslatePageUseCase> {
  private final Provider<TranslationService> translationServiceProvider;

  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public TranslatePageUseCase_Factory(Provider<TranslationService> translationServiceProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    this.translationServiceProvider = translationServiceProvider;
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public TranslatePageUseCase get() {
    // Creates a new use case on each call, with all three dependencies fetched again from their
    // providers.
    return newInstance(translationServiceProvider.get(), messageTranslationRepositoryProvider.get(), messageRepositoryProvider.get());
  }

  public static TranslatePageUseCase_Factory create(
      Provider<TranslationService> translationServiceProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    return new TranslatePageUseCase_Factory(translationServiceProvider, messageTranslationRepositoryProvider, messageRepositoryProvider);
  }

  /**
   * Keep this parameter order aligned with the TranslatePageUseCase constructor.
   */
  public static TranslatePageUseCase newInstance(TranslationService translationService,
      MessageTranslationRepository messageTranslationRepository,
      MessageRepository messageRepository) {
    return new TranslatePageUseCase(translationService, messageTranslationRepository, messageRepository);
  }
}
