/*
 * Produces GetCommentsFlowUseCase from a CommentsRepository and a
 * SaveMessageAutoTranslationUseCase. Unlike GetCommentsUseCase_Factory, it takes no MessageService
 * or IDBHandler; the repository is its only data-source dependency. get() resolves both providers
 * at call time and passes them to newInstance.
 */
package com.vallelix.usecase;

import com.vallelix.storage.repository.CommentsRepository;

import dagger.internal.Provider;

public final class GetCommentsFlowUseCase_Factory implements Provider<GetCommentsFlowUseCase> {
  private final Provider<CommentsRepository> commentsRepositoryProvider;

  private final Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider;

  public GetCommentsFlowUseCase_Factory(
      Provider<CommentsRepository> commentsRepositoryProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    this.commentsRepositoryProvider = commentsRepositoryProvider;
    this.saveMessageAutoTranslationUseCaseProvider = saveMessageAutoTranslationUseCaseProvider;
  }

  @Override
  public GetCommentsFlowUseCase get() {
    // Every call returns a freshly constructed use case and queries the providers again, so any
    // scoping on the providers decides whether the dependencies are shared.
    return newInstance(commentsRepositoryProvider.get(), saveMessageAutoTranslationUseCaseProvider.get());
  }

  public static GetCommentsFlowUseCase_Factory create(
      Provider<CommentsRepository> commentsRepositoryProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    return new GetCommentsFlowUseCase_Factory(commentsRepositoryProvider, saveMessageAutoTranslationUseCaseProvider);
  }

  public static GetCommentsFlowUseCase newInstance(CommentsRepository commentsRepository,
      SaveMessageAutoTranslationUseCase saveMessageAutoTranslationUseCase) {
    return new GetCommentsFlowUseCase(commentsRepository, saveMessageAutoTranslationUseCase);
  }
}
