/*
 * Supplies GetMessageActiveTranslationUseCase objects to Dagger; the single dependency, a message
 * translation repository, is fetched from the stored provider on every get and passed through
 * newInstance.
 */
package com.vallelix.usecase.translation;

import com.vallelix.storage.repository.message.MessageTranslationRepository;

import dagger.internal.Provider;

public final class GetMessageActiveTranslationUseCase_Factory implements Provider<GetMessageActiveTranslationUseCase> {
  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  public GetMessageActiveTranslationUseCase_Factory(
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider) {
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
  }

  @Override
  public GetMessageActiveTranslationUseCase get() {
    return newInstance(messageTranslationRepositoryProvider.get());
  }

  public static GetMessageActiveTranslationUseCase_Factory create(
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider) {
    return new GetMessageActiveTranslationUseCase_Factory(messageTranslationRepositoryProvider);
  }

  /**
   * Lets a caller holding a repository build the use case directly, bypassing the provider. get
   * also goes through here, so a constructor change needs only this method and the field type
   * updated.
   */
  public static GetMessageActiveTranslationUseCase newInstance(
      MessageTranslationRepository messageTranslationRepository) {
    return new GetMessageActiveTranslationUseCase(messageTranslationRepository);
  }
}
