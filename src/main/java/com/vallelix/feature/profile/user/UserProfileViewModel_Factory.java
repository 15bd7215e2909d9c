/*
 * Builds UserProfileViewModel objects from ten providers: the user profile interactor, user
 * profile and profile option mappers, a logger, presence service, shared storage utilities, a
 * string provider and three view model delegates. Each get() asks every provider once, left to
 * right, and hands the values to newInstance, which calls the view model constructor; nothing is
 * cached between calls. This is the top of the profile chain in this document: its interactor can
 * come from UserProfileInteractor_Factory and its option mappers from
 * ProfileOptionUiMappers_Factory.
 */
package com.vallelix.feature.profile.user;

import com.vallelix.feature.avatar.AvatarImageOptionsViewModelDelegate;
import com.vallelix.feature.coverimage.CoverImageOptionsViewModelDelegate;
import com.vallelix.feature.profile.options.ProfileOptionUiMappers;
import com.vallelix.feature.profile.options.ProfileOptionsViewModelDelegate;
import com.vallelix.service.PresenceService;
import com.vallelix.ui.models.mappers.UserProfileMappers;
import com.vallelix.usecase.StringProvider;
import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Provider;

public final class UserProfileViewModel_Factory implements Provider {
  /**
   * If this is a UserProfileInteractor_Factory, each view model gets its own interactor, built
   * from nineteen more provider calls before the mappers are even requested.
   */
  private final Provider<UserProfileInteractor> interactorProvider;

  private final Provider<UserProfileMappers> userProfileMappersProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PresenceService> presenceServiceProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  /**
   * Named without the Provider suffix, unlike the other fields, yet it is still the wrapper;
   * stringProvider.get() returns the StringProvider passed to the view model.
   */
  private final Provider<StringProvider> stringProvider;

  /**
   * These mappers and the ProfileOptionsInteractorDelegate given to the interactor are the two
   * profile options pieces, and they reach the view model by separate paths.
   */
  private final Provider<ProfileOptionUiMappers> profileOptionUiMappersProvider;

  /**
   * Typed to the nested Impl class, so the view model constructor, and any caller of newInstance,
   * receives Impl instances; the cover image and avatar fields below follow the same pattern.
   */
  private final Provider<ProfileOptionsViewModelDelegate.Impl> profileOptionsViewModelDelegateProvider;

  private final Provider<CoverImageOptionsViewModelDelegate.Impl> coverImageOptionsViewModelDelegateProvider;

  private final Provider<AvatarImageOptionsViewModelDelegate.Impl> avatarImageOptionsViewModelDelegateProvider;

  public UserProfileViewModel_Factory(Provider<UserProfileInteractor> interactorProvider,
      Provider<UserProfileMappers> userProfileMappersProvider, Provider<Logger> loggerProvider,
      Provider<PresenceService> presenceServiceProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<StringProvider> stringProvider,
      Provider<ProfileOptionUiMappers> profileOptionUiMappersProvider,
      Provider<ProfileOptionsViewModelDelegate.Impl> profileOptionsViewModelDelegateProvider,
      Provider<CoverImageOptionsViewModelDelegate.Impl> coverImageOptionsViewModelDelegateProvider,
      Provider<AvatarImageOptionsViewModelDelegate.Impl> avatarImageOptionsViewModelDelegateProvider) {
    this.interactorProvider = interactorProvider;
    this.userProfileMappersProvider = userProfileMappersProvider;
    this.loggerProvider = loggerProvider;
    this.presenceServiceProvider = presenceServiceProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.stringProvider = stringProvider;
    this.profileOptionUiMappersProvider = profileOptionUiMappersProvider;
    this.profileOptionsViewModelDelegateProvider = profileOptionsViewModelDelegateProvider;
    this.coverImageOptionsViewModelDelegateProvider = coverImageOptionsViewModelDelegateProvider;
    this.avatarImageOptionsViewModelDelegateProvider = avatarImageOptionsViewModelDelegateProvider;
  }

  /**
   * Ten provider calls happen per view model; calling get() twice gives two view models whose
   * dependencies are shared only if the providers themselves return the same objects.
   */
  @Override
  public UserProfileViewModel get() {
    return newInstance(interactorProvider.get(), userProfileMappersProvider.get(), loggerProvider.get(), presenceServiceProvider.get(), sharedStorageUtilsProvider.get(), stringProvider.get(), profileOptionUiMappersProvider.get(), profileOptionsViewModelDelegateProvider.get(), coverImageOptionsViewModelDelegateProvider.get(), avatarImageOptionsViewModelDelegateProvider.get());
  }

  public static UserProfileViewModel_Factory create(
      Provider<UserProfileInteractor> interactorProvider,
      Provider<UserProfileMappers> userProfileMappersProvider, Provider<Logger> loggerProvider,
      Provider<PresenceService> presenceServiceProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<StringProvider> stringProvider,
      Provider<ProfileOptionUiMappers> profileOptionUiMappersProvider,
      Provider<ProfileOptionsViewModelDelegate.Impl> profileOptionsViewModelDelegateProvider,
      Provider<CoverImageOptionsViewModelDelegate.Impl> coverImageOptionsViewModelDelegateProvider,
      Provider<AvatarImageOptionsViewModelDelegate.Impl> avatarImageOptionsViewModelDelegateProvider) {
    return new UserProfileViewModel_Factory(interactorProvider, userProfileMappersProvider, loggerProvider, presenceServiceProvider, sharedStorageUtilsProvider, stringProvider, profileOptionUiMappersProvider, profileOptionsViewModelDelegateProvider, coverImageOptionsViewModelDelegateProvider, avatarImageOptionsViewModelDelegateProvider);
  }

  /**
   * Takes already resolved dependencies, including the Impl delegates, and forwards them unchanged
   * to the constructor.
   */
  public static UserProfileViewModel newInstance(UserProfileInteractor interactor,
      UserProfileMappers userProfileMappers, Logger logger, PresenceService presenceService,
      SharedStorageUtils sharedStorageUtils, StringProvider stringProvider,
      ProfileOptionUiMappers profileOptionUiMappers,
      ProfileOptionsViewModelDelegate.Impl profileOptionsViewModelDelegate,
      CoverImageOptionsViewModelDelegate.Impl coverImageOptionsViewModelDelegate,
      AvatarImageOptionsViewModelDelegate.Impl avatarImageOptionsViewModelDelegate) {
    return new UserProfileViewModel(interactor, userProfileMappers, logger, presenceService, sharedStorageUtils, stringProvider, profileOptionUiMappers, profileOptionsViewModelDelegate, coverImageOptionsViewModelDelegate, avatarImageOptionsViewModelDelegate);
  }
}
