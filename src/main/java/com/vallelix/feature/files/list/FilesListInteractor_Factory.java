/*
 * Builds FilesListInteractor instances for dependency injection. It holds one Provider per
 * constructor argument, and on each get() it asks every provider for a value and hands the four
 * results to newInstance, which calls the constructor. The static create method wraps the factory
 * constructor. newInstance lets a caller build the interactor directly from objects it has already
 * resolved.
 */
package com.vallelix.feature.files.list;

import com.vallelix.storage.repository.FilesRepository;
import com.vallelix.storage.repository.SharedPreferenceRepository;
import com.vallelix.usecase.GetFilesUseCase;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory for [FilesListInteractor].
 */
public final class FilesListInteractor_Factory implements Provider<FilesListInteractor> {
  private final Provider<GetFilesUseCase> getFilesUseCaseProvider;

  private final Provider<FilesRepository> filesRepositoryProvider;

  private final Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider;

  /**
   * The dispatcher comes from its own provider like any other dependency, so which dispatcher is
   * used is decided by whoever passes this provider in.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public FilesListInteractor_Factory(Provider<GetFilesUseCase> getFilesUseCaseProvider,
      Provider<FilesRepository> filesRepositoryProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.getFilesUseCaseProvider = getFilesUseCaseProvider;
    this.filesRepositoryProvider = filesRepositoryProvider;
    this.sharedPreferenceRepositoryProvider = sharedPreferenceRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public FilesListInteractor get() {
    // Providers are queried left to right in constructor parameter order, and the query repeats on
    // every call, so whether callers share objects depends only on what the providers return.
    return newInstance(getFilesUseCaseProvider.get(), filesRepositoryProvider.get(), sharedPreferenceRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static FilesListInteractor_Factory create(
      Provider<GetFilesUseCase> getFilesUseCaseProvider,
      Provider<FilesRepository> filesRepositoryProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new FilesListInteractor_Factory(getFilesUseCaseProvider, filesRepositoryProvider, sharedPreferenceRepositoryProvider, ioDispatcherProvider);
  }

  public static FilesListInteractor newInstance(GetFilesUseCase getFilesUseCase,
      FilesRepository filesRepository, SharedPreferenceRepository sharedPreferenceRepository,
      CoroutineDispatcher ioDispatcher) {
    return new FilesListInteractor(getFilesUseCase, filesRepository, sharedPreferenceRepository, ioDispatcher);
  }
}
