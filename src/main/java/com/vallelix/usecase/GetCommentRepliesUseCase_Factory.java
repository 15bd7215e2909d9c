/*
 * Assembles GetCommentRepliesUseCase from the MessageService API, the IDBHandler storage handle
 * and a SaveMessageAutoTranslationUseCase. GetCommentsUseCase_Factory takes the same three
 * dependency types in the same order, so the two use cases are built from identical inputs. Each
 * get() call resolves the providers and hands the values to newInstance, which calls the
 * constructor.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.MessageService;
import com.vallelix.storage.IDBHandler;

import dagger.internal.Provider;

public final class GetCommentRepliesUseCase_Factory implements Provider<GetCommentRepliesUseCase> {
  private final Provider<MessageService> apiProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  /**
   * This input is another use case rather than a repository; whether every caller shares one
   * SaveMessageAutoTranslationUseCase depends on how this provider is bound, not on this factory.
   */
  private final Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider;

  public GetCommentRepliesUseCase_Factory(Provider<MessageService> apiProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    this.apiProvider = apiProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.saveMessageAutoTranslationUseCaseProvider = saveMessageAutoTranslationUseCaseProvider;
  }

  @Override
  public GetCommentRepliesUseCase get() {
    return newInstance(apiProvider.get(), dbHandlerProvider.get(), saveMessageAutoTranslationUseCaseProvider.get());
  }

  public static GetCommentRepliesUseCase_Factory create(Provider<MessageService> apiProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    return new GetCommentRepliesUseCase_Factory(apiProvider, dbHandlerProvider, saveMessageAutoTranslationUseCaseProvider);
  }

  public static GetCommentRepliesUseCase newInstance(MessageService api, IDBHandler dbHandler,
      SaveMessageAutoTranslationUseCase saveMessageAutoTranslationUseCase) {
    return new GetCommentRepliesUseCase(api, dbHandler, saveMessageAutoTranslationUseCase);
  }
}
