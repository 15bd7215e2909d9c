/*
 * Creates FilesUiMapper objects from a string provider and a date helper, each fetched from its
 * Provider when get() runs and then forwarded to newInstance.
 */
package com.vallelix.feature.files.list;

import com.vallelix.usecase.FilesStringProvider;
import com.vallelix.util.DateUtil;

import dagger.internal.Provider;

/**
 * Factory for [FilesUiMapper].
 */
public final class FilesUiMapper_Factory implements Provider<FilesUiMapper> {
  /**
   * Unlike the sibling fields, this name lacks the Provider suffix, but it still holds a Provider
   * rather than the string source itself.
   */
  private final Provider<FilesStringProvider> filesStringProvider;

  private final Provider<DateUtil> dateUtilProvider;

  public FilesUiMapper_Factory(Provider<FilesStringProvider> filesStringProvider,
      Provider<DateUtil> dateUtilProvider) {
    this.filesStringProvider = filesStringProvider;
    this.dateUtilProvider = dateUtilProvider;
  }

  @Override
  public FilesUiMapper get() {
    // Each call yields a new mapper.
    return newInstance(filesStringProvider.get(), dateUtilProvider.get());
  }

  public static FilesUiMapper_Factory create(Provider<FilesStringProvider> filesStringProvider,
      Provider<DateUtil> dateUtilProvider) {
    return new FilesUiMapper_Factory(filesStringProvider, dateUtilProvider);
  }

  public static FilesUiMapper newInstance(FilesStringProvider filesStringProvider,
      DateUtil dateUtil) {
    return new FilesUiMapper(filesStringProvider, dateUtil);
  }
}
