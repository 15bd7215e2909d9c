/*
 * Builds SaveMessageAutoTranslationUseCase objects from a message translation repository and a
 * database handler. get() resolves both providers and newInstance() passes them to the use case
 * constructor. Because this class is itself a Provider of that use case, it can fill the matching
 * provider slot taken by LoadTimelineUseCase_Factory.
 */
package com.vallelix.usecase;

import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.message.MessageTranslationRepository;

import dagger.internal.Provider;

public final class SaveMessageAutoTranslationUseCase_Factory implements Provider<SaveMessageAutoTranslationUseCase> {
  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  public SaveMessageAutoTranslationUseCase_Factory(
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<IDBHandler> dbHandlerProvider) {
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
    this.dbHandlerProvider = dbHandlerProvider;
  }

  @Override
  public SaveMessageAutoTranslationUseCase get() {
    // A new use case is created per call, so a LoadTimelineUseCase built through such a provider
    // gets its own instance unless the binding caches it.
    return newInstance(messageTranslationRepositoryProvider.get(), dbHandlerProvider.get());
  }

  public static SaveMessageAutoTranslationUseCase_Factory create(
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<IDBHandler> dbHandlerProvider) {
    return new SaveMessageAutoTranslationUseCase_Factory(messageTranslationRepositoryProvider, dbHandlerProvider);
  }

  /**
   * Arguments follow the constructor: repository first, then the database handler.
   */
  public static SaveMessageAutoTranslationUseCase newInstance(
      MessageTranslationRepository messageTranslationRepository, IDBHandler dbHandler) {
    return new SaveMessageAutoTranslationUseCase(messageTranslationRepository, dbHandler);
  }
}
