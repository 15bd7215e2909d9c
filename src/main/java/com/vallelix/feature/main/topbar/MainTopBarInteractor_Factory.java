/*
 * Builds MainTopBarInteractor objects from nine dependency providers. The constructor only stores
 * the providers, and nothing is resolved until get() runs. get() asks each provider for its value,
 * casts it to the parameter type and hands the nine values in constructor order to newInstance().
 * create() is the static way to wrap providers, while newInstance() lets a caller that already
 * holds concrete dependencies skip providers. Each get() yields a new interactor, and dependencies
 * are shared between interactors only if the wired provider returns the same object each time.
 */
package com.vallelix.feature.main.topbar;

import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository;
import com.vallelix.storage.repository.SharedPreferenceRepository;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.CheckIsAnnouncementAvailableUseCase;
import com.vallelix.usecase.GetComposeOptionsUseCase;

import dagger.internal.Provider;

import io.getstream.chat.android.client.ChatClient;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The providers are raw, so the type of what each returns is checked only by the casts in get().
 */
public final class MainTopBarInteractor_Factory implements Provider {
  private final Provider userRepositoryProvider;

  private final Provider networkRepositoryProvider;

  private final Provider pronounsRepositoryProvider;

  private final Provider featureToggleRepositoryProvider;

  /**
   * get() casts this provider's value to GetComposeOptionsUseCase and passes it in the
   * interactor's toggledGetComposeOptionsUseCase slot.
   */
  private final Provider toggledGetComposeOptionsUseCaseProvider;

  private final Provider sharedPreferenceRepositoryProvider;

  private final Provider checkIsAnnouncementAvailableUseCaseProvider;

  /**
   * Must yield a Stream ChatClient, or the cast in get() throws.
   */
  private final Provider chatClientProvider;

  /**
   * Must yield a kotlinx CoroutineDispatcher, which the interactor receives as its ioDispatcher
   * argument.
   */
  private final Provider ioDispatcherProvider;

  /**
   * All nine parameters are untyped providers, so passing two of them in swapped order still
   * compiles. The mistake appears only when get() runs, as a ClassCastException.
   */
  public MainTopBarInteractor_Factory(Provider userRepositoryProvider,
      Provider networkRepositoryProvider, Provider pronounsRepositoryProvider,
      Provider featureToggleRepositoryProvider, Provider toggledGetComposeOptionsUseCaseProvider,
      Provider sharedPreferenceRepositoryProvider,
      Provider checkIsAnnouncementAvailableUseCaseProvider, Provider chatClientProvider,
      Provider ioDispatcherProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.pronounsRepositoryProvider = pronounsRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.toggledGetComposeOptionsUseCaseProvider = toggledGetComposeOptionsUseCaseProvider;
    this.sharedPreferenceRepositoryProvider = sharedPreferenceRepositoryProvider;
    this.checkIsAnnouncementAvailableUseCaseProvider = checkIsAnnouncementAvailableUseCaseProvider;
    this.chatClientProvider = chatClientProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MainTopBarInteractor get() {
    // Providers are called left to right on every invocation. If one throws, no interactor is
    // built and the exception propagates to the caller of get().
    return newInstance((UserRepository) userRepositoryProvider.get(), (NetworkRepositoryCo) networkRepositoryProvider.get(), (PronounsRepository) pronounsRepositoryProvider.get(), (FeatureToggleRepositoryCo) featureToggleRepositoryProvider.get(), (GetComposeOptionsUseCase) toggledGetComposeOptionsUseCaseProvider.get(), (SharedPreferenceRepository) sharedPreferenceRepositoryProvider.get(), (CheckIsAnnouncementAvailableUseCase) checkIsAnnouncementAvailableUseCaseProvider.get(), (ChatClient) chatClientProvider.get(), (CoroutineDispatcher) ioDispatcherProvider.get());
  }

  public static MainTopBarInteractor_Factory create(Provider userRepositoryProvider,
      Provider networkRepositoryProvider, Provider pronounsRepositoryProvider,
      Provider featureToggleRepositoryProvider, Provider toggledGetComposeOptionsUseCaseProvider,
      Provider sharedPreferenceRepositoryProvider,
      Provider checkIsAnnouncementAvailableUseCaseProvider, Provider chatClientProvider,
      Provider ioDispatcherProvider) {
    return new MainTopBarInteractor_Factory(userRepositoryProvider, networkRepositoryProvider, pronounsRepositoryProvider, featureToggleRepositoryProvider, toggledGetComposeOptionsUseCaseProvider, sharedPreferenceRepositoryProvider, checkIsAnnouncementAvailableUseCaseProvider, chatClientProvider, ioDispatcherProvider);
  }

  /**
   * Hands its arguments unchanged, in the same order, to the MainTopBarInteractor constructor.
   * Unlike get(), it has typed parameters, so a wrong argument type is caught at compile time.
   */
  public static MainTopBarInteractor newInstance(UserRepository userRepository,
      NetworkRepositoryCo networkRepository, PronounsRepository pronounsRepository,
      FeatureToggleRepositoryCo featureToggleRepository,
      GetComposeOptionsUseCase toggledGetComposeOptionsUseCase,
      SharedPreferenceRepository sharedPreferenceRepository,
      CheckIsAnnouncementAvailableUseCase checkIsAnnouncementAvailableUseCase, ChatClient chatClient,
      CoroutineDispatcher ioDispatcher) {
    return new MainTopBarInteractor(userRepository, networkRepository, pronounsRepository, featureToggleRepository, toggledGetComposeOptionsUseCase, sharedPreferenceRepository, checkIsAnnouncementAvailableUseCase, chatClient, ioDispatcher);
  }
}
