/*
 * Supplies FilesListViewModel instances. On each get() it resolves an interactor, a UI mapper and
 * a logger from the three stored providers and passes them to newInstance, the single place the
 * constructor is called.
 */
package com.vallelix.feature.files.list;

import com.vallelix.util.Logger;

import dagger.internal.Provider;

public final class FilesListViewModel_Factory implements Provider<FilesListViewModel> {
  private final Provider<FilesListInteractor> interactorProvider;

  private final Provider<FilesUiMapper> filesUiMapperProvider;

  private final Provider<Logger> loggerProvider;

  public FilesListViewModel_Factory(Provider<FilesListInteractor> interactorProvider,
      Provider<FilesUiMapper> filesUiMapperProvider, Provider<Logger> loggerProvider) {
    this.interactorProvider = interactorProvider;
    this.filesUiMapperProvider = filesUiMapperProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FilesListViewModel get() {
    // Nothing is cached here: each call resolves fresh values from the providers and builds a
    // separate view model.
    return newInstance(interactorProvider.get(), filesUiMapperProvider.get(), loggerProvider.get());
  }

  public static FilesListViewModel_Factory create(Provider<FilesListInteractor> interactorProvider,
      Provider<FilesUiMapper> filesUiMapperProvider, Provider<Logger> loggerProvider) {
    return new FilesListViewModel_Factory(interactorProvider, filesUiMapperProvider, loggerProvider);
  }

  /**
   * Argument order must match the FilesListViewModel constructor exactly.
   */
  public static FilesListViewModel newInstance(FilesListInteractor interactor,
      FilesUiMapper filesUiMapper, Logger logger) {
    return new FilesListViewModel(interactor, filesUiMapper, logger);
  }
}
