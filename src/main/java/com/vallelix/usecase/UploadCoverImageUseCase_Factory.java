/*
 * Supplies UploadCoverImageUseCase objects to Dagger; the only dependency, a file repository, is
 * fetched from the stored provider on each get and passed through newInstance to the constructor.
 */
package com.vallelix.usecase;

import com.vallelix.storage.repository.file.FileRepository;

import dagger.internal.Provider;

public final class UploadCoverImageUseCase_Factory implements Provider<UploadCoverImageUseCase> {
  private final Provider<FileRepository> fileRepositoryProvider;

  public UploadCoverImageUseCase_Factory(Provider<FileRepository> fileRepositoryProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public UploadCoverImageUseCase get() {
    // Each call builds a new use case, and the repository instance it receives depends on that
    // provider's scoping.
    return newInstance(fileRepositoryProvider.get());
  }

  public static UploadCoverImageUseCase_Factory create(
      Provider<FileRepository> fileRepositoryProvider) {
    return new UploadCoverImageUseCase_Factory(fileRepositoryProvider);
  }

  public static UploadCoverImageUseCase newInstance(FileRepository fileRepository) {
    return new UploadCoverImageUseCase(fileRepository);
  }
}
