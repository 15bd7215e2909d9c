/*
 * Builds MainViewModel objects for the Dagger library from five dependencies, among them a
 * MainInteractor and a CoroutineDispatcher. get() resolves each Provider in field order and hands
 * the values to newInstance, which calls the MainViewModel constructor. Every get() call yields a
 * new MainViewModel, while sharing of its dependencies depends on what each Provider returns.
 */
package com.vallelix.feature.main;

import com.vallelix.feature.stream.chat.utils.error.StreamErrorFormatter;
import com.vallelix.ui.models.mappers.ThemeMappers;
import com.vallelix.util.FileHelper;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MainViewModel_Factory implements Provider<MainViewModel> {
  private final Provider<MainInteractor> interactorProvider;

  private final Provider<FileHelper> fileHelperProvider;

  private final Provider<ThemeMappers> themeMappersProvider;

  private final Provider<StreamErrorFormatter> streamErrorFormatterProvider;

  /**
   * Typed as a plain CoroutineDispatcher, so which dispatcher arrives depends on the binding
   * behind this Provider, not on the name ioDispatcherProvider.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public MainViewModel_Factory(Provider<MainInteractor> interactorProvider,
      Provider<FileHelper> fileHelperProvider, Provider<ThemeMappers> themeMappersProvider,
      Provider<StreamErrorFormatter> streamErrorFormatterProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.interactorProvider = interactorProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.themeMappersProvider = themeMappersProvider;
    this.streamErrorFormatterProvider = streamErrorFormatterProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MainViewModel get() {
    // If interactorProvider builds a MainInteractor on each call, this line also resolves that
    // interactor's own 24 dependencies before the view model exists.
    return newInstance(interactorProvider.get(), fileHelperProvider.get(), themeMappersProvider.get(), streamErrorFormatterProvider.get(), ioDispatcherProvider.get());
  }

  public static MainViewModel_Factory create(Provider<MainInteractor> interactorProvider,
      Provider<FileHelper> fileHelperProvider, Provider<ThemeMappers> themeMappersProvider,
      Provider<StreamErrorFormatter> streamErrorFormatterProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MainViewModel_Factory(interactorProvider, fileHelperProvider, themeMappersProvider, streamErrorFormatterProvider, ioDispatcherProvider);
  }

  public static MainViewModel newInstance(MainInteractor interactor, FileHelper fileHelper,
      ThemeMappers themeMappers, StreamErrorFormatter streamErrorFormatter,
      CoroutineDispatcher ioDispatcher) {
    return new MainViewModel(interactor, fileHelper, themeMappers, streamErrorFormatter, ioDispatcher);
  }
}
