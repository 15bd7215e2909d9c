/*
 * Supplies UpdateTranslationPreferenceUseCase objects to Dagger from three providers: a
 * profile-update use case, a database handler and a translation-cache clearing use case. The
 * constructor and create only store the providers, and nothing is resolved until get runs. get
 * pulls one value from each provider and hands them to newInstance, the single place that calls
 * the use case constructor.
 */
package com.vallelix.usecase;

import com.vallelix.storage.IDBHandler;

import dagger.internal.Provider;

public final class UpdateTranslationPreferenceUseCase_Factory implements Provider<UpdateTranslationPreferenceUseCase> {
  private final Provider<UpdateUserProfileUseCase> updateUserProfileUseCaseProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<ClearTranslationCacheUseCase> clearTranslationCacheUseCaseProvider;

  public UpdateTranslationPreferenceUseCase_Factory(
      Provider<UpdateUserProfileUseCase> updateUserProfileUseCaseProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<ClearTranslationCacheUseCase> clearTranslationCacheUseCaseProvider) {
    this.updateUserProfileUseCaseProvider = updateUserProfileUseCaseProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.clearTranslationCacheUseCaseProvider = clearTranslationCacheUseCaseProvider;
  }

  @Override
  public UpdateTranslationPreferenceUseCase get() {
    // Java evaluates the three get calls left to right, so if one throws, the later providers are
    // never asked and no use case is built.
    return newInstance(updateUserProfileUseCaseProvider.get(), dbHandlerProvider.get(), clearTranslationCacheUseCaseProvider.get());
  }

  public static UpdateTranslationPreferenceUseCase_Factory create(
      Provider<UpdateUserProfileUseCase> updateUserProfileUseCaseProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<ClearTranslationCacheUseCase> clearTranslationCacheUseCaseProvider) {
    return new UpdateTranslationPreferenceUseCase_Factory(updateUserProfileUseCaseProvider, dbHandlerProvider, clearTranslationCacheUseCaseProvider);
  }

  public static UpdateTranslationPreferenceUseCase newInstance(
      UpdateUserProfileUseCase updateUserProfileUseCase, IDBHandler dbHandler,
      ClearTranslationCacheUseCase clearTranslationCacheUseCase) {
    return new UpdateTranslationPreferenceUseCase(updateUserProfileUseCase, dbHandler, clearTranslationCacheUseCase);
  }
}
