/*
 * Builds LoadMessageUseCase from five inputs: the IDBHandler, the PollService and MessageService
 * web services, a message MessageDetailEmbedProvider and a SaveMessageAutoTranslationUseCase. The
 * providers are captured at construction and resolved only inside get(), which passes one value
 * from each to newInstance. create is a static alias for the constructor, and newInstance is the
 * sole call site of the use case constructor.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.MessageService;
import com.vallelix.api.webservice.PollService;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider;

import dagger.internal.Provider;

public final class LoadMessageUseCase_Factory implements Provider<LoadMessageUseCase> {
  private final Provider<IDBHandler> dbHandlerProvider;

  /**
   * Yields the PollService; this is the only factory here that takes one.
   */
  private final Provider<PollService> pollServiceProvider;

  /**
   * The outer Provider is Dagger's. The value it yields is a
   * com.vallelix.storage.repository.message.MessageDetailEmbedProvider.
   */
  private final Provider<MessageDetailEmbedProvider> messageEmbedProvider;

  /**
   * Separate from the poll service; the two web services reach the use case as distinct
   * constructor arguments.
   */
  private final Provider<MessageService> messageServiceProvider;

  private final Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider;

  public LoadMessageUseCase_Factory(Provider<IDBHandler> dbHandlerProvider,
      Provider<PollService> pollServiceProvider,
      Provider<MessageDetailEmbedProvider> messageEmbedProvider,
      Provider<MessageService> messageServiceProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    this.dbHandlerProvider = dbHandlerProvider;
    this.pollServiceProvider = pollServiceProvider;
    this.messageEmbedProvider = messageEmbedProvider;
    this.messageServiceProvider = messageServiceProvider;
    this.saveMessageAutoTranslationUseCaseProvider = saveMessageAutoTranslationUseCaseProvider;
  }

  @Override
  public LoadMessageUseCase get() {
    // Arguments follow the constructor order: storage handle, poll service, embed provider,
    // message service, then the auto-translation use case.
    return newInstance(dbHandlerProvider.get(), pollServiceProvider.get(), messageEmbedProvider.get(), messageServiceProvider.get(), saveMessageAutoTranslationUseCaseProvider.get());
  }

  public static LoadMessageUseCase_Factory create(Provider<IDBHandler> dbHandlerProvider,
      Provider<PollService> pollServiceProvider,
      Provider<MessageDetailEmbedProvider> messageEmbedProvider,
      Provider<MessageService> messageServiceProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    return new LoadMessageUseCase_Factory(dbHandlerProvider, pollServiceProvider, messageEmbedProvider, messageServiceProvider, saveMessageAutoTranslationUseCaseProvider);
  }

  /**
   * Builds the use case from already-resolved objects, for callers that do not go through
   * providers.
   */
  public static LoadMessageUseCase newInstance(IDBHandler dbHandler, PollService pollService,
      MessageDetailEmbedProvider messageEmbedProvider, MessageService messageService,
      SaveMessageAutoTranslationUseCase saveMessageAutoTranslationUseCase) {
    return new LoadMessageUseCase(dbHandler, pollService, messageEmbedProvider, messageService, saveMessageAutoTranslationUseCase);
  }
}
