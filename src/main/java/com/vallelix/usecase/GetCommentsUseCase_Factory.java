/*
 * Builds GetCommentsUseCase from the MessageService API, an IDBHandler and a
 * SaveMessageAutoTranslationUseCase, the same three inputs that GetCommentRepliesUseCase_Factory
 * uses. The providers stay unresolved until get(), which fetches one value from each. get() then
 * delegates to newInstance, the single constructor call site.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.MessageService;
import com.vallelix.storage.IDBHandler;

import dagger.internal.Provider;

public final class GetCommentsUseCase_Factory implements Provider<GetCommentsUseCase> {
  /**
   * Named apiProvider rather than after its type; it yields the MessageService that is passed as
   * the api constructor argument.
   */
  private final Provider<MessageService> apiProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider;

  public GetCommentsUseCase_Factory(Provider<MessageService> apiProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    this.apiProvider = apiProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.saveMessageAutoTranslationUseCaseProvider = saveMessageAutoTranslationUseCaseProvider;
  }

  @Override
  public GetCommentsUseCase get() {
    return newInstance(apiProvider.get(), dbHandlerProvider.get(), saveMessageAutoTranslationUseCaseProvider.get());
  }

  public static GetCommentsUseCase_Factory create(Provider<MessageService> apiProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    return new GetCommentsUseCase_Factory(apiProvider, dbHandlerProvider, saveMessageAutoTranslationUseCaseProvider);
  }

  /**
   * Callers that already hold the three objects can build the use case here without any Provider.
   */
  public static GetCommentsUseCase newInstance(MessageService api, IDBHandler dbHandler,
      SaveMessageAutoTranslationUseCase saveMessageAutoTranslationUseCase) {
    return new GetCommentsUseCase(api, dbHandler, saveMessageAutoTranslationUseCase);
  }
}
