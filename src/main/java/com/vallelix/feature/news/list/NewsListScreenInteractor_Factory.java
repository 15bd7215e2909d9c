/*
 * Creates NewsListScreenInteractor objects from four providers: user, network and pronouns
 * repositories plus a CoroutineDispatcher. The constructor and create only keep the providers.
 * Each get() pulls one value from each provider, left to right, and passes them through
 * newInstance to the interactor constructor, so every call yields a new interactor.
 */
package com.vallelix.feature.news.list;

import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NewsListScreenInteractor_Factory implements Provider<NewsListScreenInteractor> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<PronounsRepository> pronounsRepositoryProvider;

  // The dispatcher comes from its own provider, so which dispatcher the interactor receives is
  // decided by whoever builds this factory, not here.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Nothing is checked here. A null provider only fails with a NullPointerException when get()
  // first uses it.
  public NewsListScreenInteractor_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<PronounsRepository> pronounsRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.pronounsRepositoryProvider = pronounsRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public NewsListScreenInteractor get() {
    // If a provider throws, the providers after it are not called and no interactor is created.
    return newInstance(userRepositoryProvider.get(), networkRepositoryProvider.get(), pronounsRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static NewsListScreenInteractor_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<PronounsRepository> pronounsRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new NewsListScreenInteractor_Factory(userRepositoryProvider, networkRepositoryProvider, pronounsRepositoryProvider, ioDispatcherProvider);
  }

  // Takes the four values in the same order as get() and the interactor constructor. A new
  // dependency has to be added in that same position in every one of these places.
  public static NewsListScreenInteractor newInstance(UserRepository userRepository,
      NetworkRepositoryCo networkRepository, PronounsRepository pronounsRepository,
      CoroutineDispatcher ioDispatcher) {
    return new NewsListScreenInteractor(userRepository, networkRepository, pronounsRepository, ioDispatcher);
  }
}
