/*
 * Assembles UserProfileInteractor objects from nineteen providers covering user, network, pronoun,
 * presence and organization data, feature toggles, compose options, reporting, three image and
 * options delegates, storage, preferences, a logger and an IO dispatcher. The constructor and
 * create only store the providers; get() resolves all nineteen and passes the results to
 * newInstance, which calls the interactor constructor in the same order. No instance is cached, so
 * every get() yields a fresh interactor. UserProfileViewModel_Factory takes providers of this
 * interactor, placing this class in the middle of the profile construction chain.
 */
package com.vallelix.feature.profile.user;

import com.vallelix.feature.avatar.AvatarImageOptionsInteractorDelegate;
import com.vallelix.feature.coverimage.CoverImageOptionsInteractorDelegate;
import com.vallelix.feature.header.UploadCoverImageInteractorDelegate;
import com.vallelix.feature.profile.options.ProfileOptionsInteractorDelegate;
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository;
import com.vallelix.service.PresenceService;
import com.vallelix.storage.repository.PresenceDndRepository;
import com.vallelix.storage.repository.SharedPreferenceRepository;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.group.UserOrganizationsRepository;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.GetComposeOptionsUseCase;
import com.vallelix.usecase.GetUserUseCaseCo;
import com.vallelix.usecase.ReportUserUseCase;
import com.vallelix.usecase.group.GetUserOrganizationsUseCase;
import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UserProfileInteractor_Factory implements Provider {
  /**
   * Held as a Provider, like every field here, so the repository is resolved only when get() runs
   * and may differ between calls if the provider returns new objects.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * The field name drops the Co of NetworkRepositoryCo; the user use case and feature toggle
   * providers below follow the same pattern, so match them by type rather than by name when
   * tracing them.
   */
  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<PronounsRepository> pronounsRepositoryProvider;

  /**
   * This yields a GetUserUseCaseCo, separate from the UserRepository provider above, so the
   * interactor receives both a repository and a use case for user data.
   */
  private final Provider<GetUserUseCaseCo> getUserUseCaseProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  /**
   * Logger, PresenceService and SharedStorageUtils providers are also taken by
   * UserProfileViewModel_Factory; nothing here makes the interactor and view model receive the
   * same object.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider;

  private final Provider<GetComposeOptionsUseCase> getComposeOptionsUseCaseProvider;

  /**
   * Presence data comes from a DND repository and from PresenceService; only the service is also
   * handed to the view model factory.
   */
  private final Provider<PresenceDndRepository> presenceDndRepositoryProvider;

  private final Provider<PresenceService> presenceServiceProvider;

  /**
   * Organizations arrive twice, as a use case and as a repository, from two independent providers.
   */
  private final Provider<GetUserOrganizationsUseCase> getUserOrganizationsUseCaseProvider;

  private final Provider<UserOrganizationsRepository> userOrganizationsRepositoryProvider;

  /**
   * One of three image related delegates, with the cover image and avatar options delegates below;
   * all three reach the interactor as separate constructor arguments.
   */
  private final Provider<UploadCoverImageInteractorDelegate> uploadCoverImageInteractorDelegateProvider;

  /**
   * A ProfileOptionsInteractorDelegate_Factory from this document fits this slot, and its get()
   * would build the delegate with its own six dependencies each time this factory's get() runs.
   */
  private final Provider<ProfileOptionsInteractorDelegate> profileOptionsInteractorDelegateProvider;

  /**
   * SharedPreferenceRepository is also a dependency of ProfileOptionsInteractorDelegate_Factory;
   * when that factory fills the delegate slot above, the interactor and its delegate each resolve
   * it separately.
   */
  private final Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider;

  private final Provider<ReportUserUseCase> reportUserUseCaseProvider;

  private final Provider<CoverImageOptionsInteractorDelegate> coverImageOptionsInteractorDelegateProvider;

  private final Provider<AvatarImageOptionsInteractorDelegate> avatarImageOptionsInteractorDelegateProvider;

  /**
   * The dispatcher is last in every parameter list here, matching the position in which the
   * interactor constructor receives it.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * No provider is checked for null here; a null one fails with NullPointerException only when
   * get() dereferences it.
   */
  public UserProfileInteractor_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<PronounsRepository> pronounsRepositoryProvider,
      Provider<GetUserUseCaseCo> getUserUseCaseProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider, Provider<Logger> loggerProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<GetComposeOptionsUseCase> getComposeOptionsUseCaseProvider,
      Provider<PresenceDndRepository> presenceDndRepositoryProvider,
      Provider<PresenceService> presenceServiceProvider,
      Provider<GetUserOrganizationsUseCase> getUserOrganizationsUseCaseProvider,
      Provider<UserOrganizationsRepository> userOrganizationsRepositoryProvider,
      Provider<UploadCoverImageInteractorDelegate> uploadCoverImageInteractorDelegateProvider,
      Provider<ProfileOptionsInteractorDelegate> profileOptionsInteractorDelegateProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<ReportUserUseCase> reportUserUseCaseProvider,
      Provider<CoverImageOptionsInteractorDelegate> coverImageOptionsInteractorDelegateProvider,
      Provider<AvatarImageOptionsInteractorDelegate> avatarImageOptionsInteractorDelegateProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.pronounsRepositoryProvider = pronounsRepositoryProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.loggerProvider = loggerProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.getComposeOptionsUseCaseProvider = getComposeOptionsUseCaseProvider;
    this.presenceDndRepositoryProvider = presenceDndRepositoryProvider;
    this.presenceServiceProvider = presenceServiceProvider;
    this.getUserOrganizationsUseCaseProvider = getUserOrganizationsUseCaseProvider;
    this.userOrganizationsRepositoryProvider = userOrganizationsRepositoryProvider;
    this.uploadCoverImageInteractorDelegateProvider = uploadCoverImageInteractorDelegateProvider;
    this.profileOptionsInteractorDelegateProvider = profileOptionsInteractorDelegateProvider;
    this.sharedPreferenceRepositoryProvider = sharedPreferenceRepositoryProvider;
    this.reportUserUseCaseProvider = reportUserUseCaseProvider;
    this.coverImageOptionsInteractorDelegateProvider = coverImageOptionsInteractorDelegateProvider;
    this.avatarImageOptionsInteractorDelegateProvider = avatarImageOptionsInteractorDelegateProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * With nineteen arguments evaluated left to right, userRepositoryProvider is asked first and
   * ioDispatcherProvider last; an exception from, say, the tenth provider leaves the first nine
   * values unused and the last nine providers never asked.
   */
  @Override
  public UserProfileInteractor get() {
    return newInstance(userRepositoryProvider.get(), networkRepositoryProvider.get(), pronounsRepositoryProvider.get(), getUserUseCaseProvider.get(), sharedStorageUtilsProvider.get(), loggerProvider.get(), featureToggleRepositoryProvider.get(), getComposeOptionsUseCaseProvider.get(), presenceDndRepositoryProvider.get(), presenceServiceProvider.get(), getUserOrganizationsUseCaseProvider.get(), userOrganizationsRepositoryProvider.get(), uploadCoverImageInteractorDelegateProvider.get(), profileOptionsInteractorDelegateProvider.get(), sharedPreferenceRepositoryProvider.get(), reportUserUseCaseProvider.get(), coverImageOptionsInteractorDelegateProvider.get(), avatarImageOptionsInteractorDelegateProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Equivalent to the public constructor, offered as a static entry point taking the same nineteen
   * providers in the same order.
   */
  public static UserProfileInteractor_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<PronounsRepository> pronounsRepositoryProvider,
      Provider<GetUserUseCaseCo> getUserUseCaseProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider, Provider<Logger> loggerProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<GetComposeOptionsUseCase> getComposeOptionsUseCaseProvider,
      Provider<PresenceDndRepository> presenceDndRepositoryProvider,
      Provider<PresenceService> presenceServiceProvider,
      Provider<GetUserOrganizationsUseCase> getUserOrganizationsUseCaseProvider,
      Provider<UserOrganizationsRepository> userOrganizationsRepositoryProvider,
      Provider<UploadCoverImageInteractorDelegate> uploadCoverImageInteractorDelegateProvider,
      Provider<ProfileOptionsInteractorDelegate> profileOptionsInteractorDelegateProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<ReportUserUseCase> reportUserUseCaseProvider,
      Provider<CoverImageOptionsInteractorDelegate> coverImageOptionsInteractorDelegateProvider,
      Provider<AvatarImageOptionsInteractorDelegate> avatarImageOptionsInteractorDelegateProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new UserProfileInteractor_Factory(userRepositoryProvider, networkRepositoryProvider, pronounsRepositoryProvider, getUserUseCaseProvider, sharedStorageUtilsProvider, loggerProvider, featureToggleRepositoryProvider, getComposeOptionsUseCaseProvider, presenceDndRepositoryProvider, presenceServiceProvider, getUserOrganizationsUseCaseProvider, userOrganizationsRepositoryProvider, uploadCoverImageInteractorDelegateProvider, profileOptionsInteractorDelegateProvider, sharedPreferenceRepositoryProvider, reportUserUseCaseProvider, coverImageOptionsInteractorDelegateProvider, avatarImageOptionsInteractorDelegateProvider, ioDispatcherProvider);
  }

  /**
   * Constructs the interactor directly from ready values without any provider, for callers that
   * already hold the dependencies; get() routes through it so both paths use one argument order.
   */
  public static UserProfileInteractor newInstance(UserRepository userRepository,
      NetworkRepositoryCo networkRepository, PronounsRepository pronounsRepository,
      GetUserUseCaseCo getUserUseCase, SharedStorageUtils sharedStorageUtils, Logger logger,
      FeatureToggleRepositoryCo featureToggleRepository,
      GetComposeOptionsUseCase getComposeOptionsUseCase,
      PresenceDndRepository presenceDndRepository, PresenceService presenceService,
      GetUserOrganizationsUseCase getUserOrganizationsUseCase,
      UserOrganizationsRepository userOrganizationsRepository,
      UploadCoverImageInteractorDelegate uploadCoverImageInteractorDelegate,
      ProfileOptionsInteractorDelegate profileOptionsInteractorDelegate,
      SharedPreferenceRepository sharedPreferenceRepository, ReportUserUseCase reportUserUseCase,
      CoverImageOptionsInteractorDelegate coverImageOptionsInteractorDelegate,
      AvatarImageOptionsInteractorDelegate avatarImageOptionsInteractorDelegate,
      CoroutineDispatcher ioDispatcher) {
    return new UserProfileInteractor(userRepository, networkRepository, pronounsRepository, getUserUseCase, sharedStorageUtils, logger, featureToggleRepository, getComposeOptionsUseCase, presenceDndRepository, presenceService, getUserOrganizationsUseCase, userOrganizationsRepository, uploadCoverImageInteractorDelegate, profileOptionsInteractorDelegate, sharedPreferenceRepository, reportUserUseCase, coverImageOptionsInteractorDelegate, avatarImageOptionsInteractorDelegate, ioDispatcher);
  }
}
