/*
 * Builds AutoTranslationBannerInteractor instances for a Dagger graph by taking one repository
 * from each of three providers and passing them to the interactor's constructor. The graph calls
 * create once with the providers, then calls get each time it needs an interactor. newInstance is
 * the static path for callers that already hold the three repositories. No interactor is kept
 * here, so every get call returns a new one.
 */
package com.vallelix.feature.translation.banner;

import com.vallelix.storage.repository.SharedPreferenceRepository;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.message.MessageTranslationRepository;

import dagger.internal.Provider;

public final class AutoTranslationBannerInteractor_Factory implements Provider<AutoTranslationBannerInteractor> {
  private final Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  public AutoTranslationBannerInteractor_Factory(
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider) {
    this.sharedPreferenceRepositoryProvider = sharedPreferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
  }

  @Override
  public AutoTranslationBannerInteractor get() {
    // Each provider is queried on every call, in the constructor's parameter order, so whether the
    // repositories are shared or fresh depends on how those providers are scoped.
    return newInstance(sharedPreferenceRepositoryProvider.get(), userRepositoryProvider.get(), messageTranslationRepositoryProvider.get());
  }

  public static AutoTranslationBannerInteractor_Factory create(
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider) {
    return new AutoTranslationBannerInteractor_Factory(sharedPreferenceRepositoryProvider, userRepositoryProvider, messageTranslationRepositoryProvider);
  }

  /**
   * Bypasses the providers, so the caller must supply all three repositories in this order.
   */
  public static AutoTranslationBannerInteractor newInstance(
      SharedPreferenceRepository sharedPreferenceRepository, UserRepository userRepository,
      MessageTranslationRepository messageTranslationRepository) {
    return new AutoTranslationBannerInteractor(sharedPreferenceRepository, userRepository, messageTranslationRepository);
  }
}
