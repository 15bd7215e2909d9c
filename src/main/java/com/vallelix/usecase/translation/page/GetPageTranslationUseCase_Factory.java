/*
 * Supplies GetPageTranslationUseCase objects to Dagger from three repository providers: messages,
 * journey translations and message translations. get resolves them in that order on each call and
 * passes them to newInstance, which constructs the use case. The constructor and create only store
 * the providers.
 */
package com.vallelix.usecase.translation.page;

import com.vallelix.storage.repository.JourneyTranslationRepository;
import com.vallelix.storage.repository.MessageRepository;
import com.vallelix.storage.repository.message.MessageTranslationRepository;

import dagger.internal.Provider;

public final class GetPageTranslationUseCase_Factory implements Provider<GetPageTranslationUseCase> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider;

  /**
   * The same MessageTranslationRepository type is also injected into
   * GetMessageActiveTranslationUseCase, so both use cases may share one instance if the binding is
   * scoped.
   */
  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  public GetPageTranslationUseCase_Factory(
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.journeyTranslationRepositoryProvider = journeyTranslationRepositoryProvider;
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
  }

  @Override
  public GetPageTranslationUseCase get() {
    return newInstance(messageRepositoryProvider.get(), journeyTranslationRepositoryProvider.get(), messageTranslationRepositoryProvider.get());
  }

  public static GetPageTranslationUseCase_Factory create(
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<JourneyTranslationRepository> journeyTranslationRepositoryProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider) {
    return new GetPageTranslationUseCase_Factory(messageRepositoryProvider, journeyTranslationRepositoryProvider, messageTranslationRepositoryProvider);
  }

  /**
   * The two translation repositories have different types, so swapping them fails to compile, but
   * the order must still match the constructor.
   */
  public static GetPageTranslationUseCase newInstance(MessageRepository messageRepository,
      JourneyTranslationRepository journeyTranslationRepository,
      MessageTranslationRepository messageTranslationRepository) {
    return new GetPageTranslationUseCase(messageRepository, journeyTranslationRepository, messageTranslationRepository);
  }
}
