/*
 * Builds TranslateMessageUseCase objects from three providers: the translation web service, the
 * message translation repository and the message repository. The constructor and create() store
 * them untouched. get() resolves all three and passes them to newInstance(), which calls the use
 * case constructor in the same order.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.TranslationService;
import com.vallelix.storage.repository.MessageRepository;
import com.vallelix.storage.repository.message.MessageTranslationRepository;

import dagger.internal.Provider;

public final class TranslateMessageUseCase_Factory implements Provider<TranslateMessageUseCase> {
  private final Provider<TranslationService> translationServiceProvider;

  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public TranslateMessageUseCase_Factory(
      Provider<TranslationService> translationServiceProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    this.translationServiceProvider = translationServiceProvider;
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public TranslateMessageUseCase get() {
    // Each call fetches the three dependencies again and returns a fresh use case.
    return newInstance(translationServiceProvider.get(), messageTranslationRepositoryProvider.get(), messageRepositoryProvider.get());
  }

  public static TranslateMessageUseCase_Factory create(
      Provider<TranslationService> translationServiceProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    return new TranslateMessageUseCase_Factory(translationServiceProvider, messageTranslationRepositoryProvider, messageRepositoryProvider);
  }

  /**
   * Order matters: service, then translation repository, then message repository, matching the
   * TranslateMessageUseCase constructor.
   */
  public static TranslateMessageUseCase newInstance(TranslationService translationService,
      MessageTranslationRepository messageTranslationRepository,
      MessageRepository messageRepository) {
    return new TranslateMessageUseCase(translationService, messageTranslationRepository, messageRepository);
  }
}
