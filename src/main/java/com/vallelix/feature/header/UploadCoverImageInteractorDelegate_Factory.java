/*
 * Produces UploadCoverImageInteractorDelegate objects from four dependencies: an upload use case,
 * shared-storage utilities, a file helper and a coroutine dispatcher. The factory stores one
 * Provider per dependency. get() resolves all four in constructor order and passes them to
 * newInstance, which is the only call to the delegate constructor. create and the public
 * constructor are interchangeable ways to build the factory, and newInstance skips providers for
 * callers that already hold the objects.
 */
package com.vallelix.feature.header;

import com.vallelix.usecase.UploadCoverImageUseCase;
import com.vallelix.util.FileHelper;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory for [UploadCoverImageInteractorDelegate].
 */
public final class UploadCoverImageInteractorDelegate_Factory implements Provider<UploadCoverImageInteractorDelegate> {
  private final Provider<UploadCoverImageUseCase> uploadCoverImageUseCaseProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<FileHelper> fileHelperProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public UploadCoverImageInteractorDelegate_Factory(
      Provider<UploadCoverImageUseCase> uploadCoverImageUseCaseProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<FileHelper> fileHelperProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.uploadCoverImageUseCaseProvider = uploadCoverImageUseCaseProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public UploadCoverImageInteractorDelegate get() {
    // A fresh delegate is built on each call, with providers asked in the order use case, storage
    // utils, file helper, dispatcher.
    return newInstance(uploadCoverImageUseCaseProvider.get(), sharedStorageUtilsProvider.get(), fileHelperProvider.get(), ioDispatcherProvider.get());
  }

  public static UploadCoverImageInteractorDelegate_Factory create(
      Provider<UploadCoverImageUseCase> uploadCoverImageUseCaseProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<FileHelper> fileHelperProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new UploadCoverImageInteractorDelegate_Factory(uploadCoverImageUseCaseProvider, sharedStorageUtilsProvider, fileHelperProvider, ioDispatcherProvider);
  }

  public static UploadCoverImageInteractorDelegate newInstance(
      UploadCoverImageUseCase uploadCoverImageUseCase, SharedStorageUtils sharedStorageUtils,
      FileHelper fileHelper, CoroutineDispatcher ioDispatcher) {
    // Any change to the delegate's constructor parameters must be mirrored in the fields, the
    // factory constructor, create, get and this call.
    return new UploadCoverImageInteractorDelegate(uploadCoverImageUseCase, sharedStorageUtils, fileHelper, ioDispatcher);
  }
}
