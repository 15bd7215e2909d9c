/*
 * Builds LoadTimelineUseCase objects from four providers: a web service, a database handler, a
 * date utility and the use case that saves message auto-translations. The constructor and create()
 * only store the providers. get() pulls one value from each provider and hands them to
 * newInstance(), which calls the use case constructor with the four arguments in the same order.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.VallelixServiceCo;
import com.vallelix.storage.IDBHandler;
import com.vallelix.util.DateUtil;

import dagger.internal.Provider;

public final class LoadTimelineUseCase_Factory implements Provider<LoadTimelineUseCase> {
  private final Provider<VallelixServiceCo> vallelixServiceProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<DateUtil> dateUtilProvider;

  private final Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider;

  public LoadTimelineUseCase_Factory(Provider<VallelixServiceCo> vallelixServiceProvider,
      Provider<IDBHandler> dbHandlerProvider, Provider<DateUtil> dateUtilProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    this.vallelixServiceProvider = vallelixServiceProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.dateUtilProvider = dateUtilProvider;
    this.saveMessageAutoTranslationUseCaseProvider = saveMessageAutoTranslationUseCaseProvider;
  }

  @Override
  public LoadTimelineUseCase get() {
    // Each call asks every provider again and builds a new use case, so whether two use cases
    // share a dependency is decided by how that provider is bound.
    return newInstance(vallelixServiceProvider.get(), dbHandlerProvider.get(), dateUtilProvider.get(), saveMessageAutoTranslationUseCaseProvider.get());
  }

  public static LoadTimelineUseCase_Factory create(
      Provider<VallelixServiceCo> vallelixServiceProvider,
      Provider<IDBHandler> dbHandlerProvider, Provider<DateUtil> dateUtilProvider,
      Provider<SaveMessageAutoTranslationUseCase> saveMessageAutoTranslationUseCaseProvider) {
    return new LoadTimelineUseCase_Factory(vallelixServiceProvider, dbHandlerProvider, dateUtilProvider, saveMessageAutoTranslationUseCaseProvider);
  }

  /**
   * Argument order here must follow the parameter order of the LoadTimelineUseCase constructor.
   */
  public static LoadTimelineUseCase newInstance(VallelixServiceCo vallelixService,
      IDBHandler dbHandler, DateUtil dateUtil,
      SaveMessageAutoTranslationUseCase saveMessageAutoTranslationUseCase) {
    return new LoadTimelineUseCase(vallelixService, dbHandler, dateUtil, saveMessageAutoTranslationUseCase);
  }
}
