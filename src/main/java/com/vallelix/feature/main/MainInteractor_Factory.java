/*
 * Builds MainInteractor objects for the Dagger library from 24 dependencies. The constructor
 * stores one Provider per dependency. get() asks every Provider for a value and passes the results
 * to newInstance, which calls the MainInteractor constructor. create() is a static wrapper around
 * the constructor, and newInstance can also be called directly with objects a caller already
 * holds, bypassing the Providers. The factory keeps no MainInteractor of its own, so two get()
 * calls give two separate interactors; they share a dependency only if its Provider hands back the
 * same object both times.
 */
package com.vallelix.feature.main;

import com.vallelix.feature.activitycontrol.LockoutRepository;
import com.vallelix.feature.activitycontrol.usecase.CheckIsUserLockedOutUseCase;
import com.vallelix.feature.stream.chat.usecase.StreamChatBadgeCountUseCase;
import com.vallelix.feature.stream.chat.usecase.StreamConnectUserUseCase;
import com.vallelix.feature.stream.chat.usecase.StreamGetUserToSyncUseCase;
import com.vallelix.feature.stream.chat.usecase.StreamStatusSyncUseCase;
import com.vallelix.feature.stream.chat.usecase.StreamUserSyncUseCase;
import com.vallelix.feature.stream.chat.utils.error.StreamErrorLogger;
import com.vallelix.service.BadgeService;
import com.vallelix.service.DndService;
import com.vallelix.service.MembershipsService;
import com.vallelix.service.NavigationService;
import com.vallelix.service.emitter.EmitterSocket;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.AcceptConsentForTrackingUseCase;
import com.vallelix.usecase.CheckUserConsentForTrackingUseCase;
import com.vallelix.usecase.GetNavigationFromUrlAndDownloadFileUseCaseCo;
import com.vallelix.usecase.SubmitStatusUseCase;
import com.vallelix.usecase.main.HandlePushNotificationUseCase;
import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;
import com.vallelix.util.UpdateNetworkColorUseCase;

import dagger.internal.Provider;

/**
 * Because this class is itself a Provider, it can be passed anywhere a Provider<MainInteractor> is
 * expected. Holding Providers instead of ready objects defers obtaining every dependency until
 * get() runs.
 */
public final class MainInteractor_Factory implements Provider<MainInteractor> {
  /**
   * Each of the 24 Provider fields is final and set once in the constructor. The fields, the
   * constructor, create() and newInstance all follow one order: the order in which newInstance
   * passes arguments to the MainInteractor constructor.
   */
  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Named networkRepositoryProvider although it carries NetworkRepositoryCo; the newInstance
   * parameter keeps the matching name networkRepository.
   */
  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<HandlePushNotificationUseCase> handlePushNotificationUseCaseProvider;

  private final Provider<LockoutRepository> lockoutRepositoryProvider;

  /**
   * The matching newInstance parameter drops the Co suffix and is named
   * getNavigationFromUrlAndDownloadFileUseCase, but it has the same
   * GetNavigationFromUrlAndDownloadFileUseCaseCo type.
   */
  private final Provider<GetNavigationFromUrlAndDownloadFileUseCaseCo> getNavigationFromUrlAndDownloadFileUseCaseCoProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<MembershipsService> membershipsServiceProvider;

  private final Provider<BadgeService> badgeServiceProvider;

  private final Provider<DndService> dndServiceProvider;

  private final Provider<EmitterSocket> emitterSocketProvider;

  private final Provider<SubmitStatusUseCase> submitStatusUseCaseProvider;

  private final Provider<CheckIsUserLockedOutUseCase> checkIsUserLockedOutUseCaseProvider;

  private final Provider<CheckUserConsentForTrackingUseCase> checkUserConsentForTrackingUseCaseProvider;

  private final Provider<AcceptConsentForTrackingUseCase> acceptConsentForTrackingUseCaseProvider;

  private final Provider<NavigationService> navigationServiceProvider;

  private final Provider<UpdateNetworkColorUseCase> updateNetworkColorUseCaseProvider;

  /**
   * This field and the next spell Usecase with a lower-case c, unlike their
   * StreamConnectUserUseCase and StreamChatBadgeCountUseCase types. The same spelling is used in
   * create() and newInstance, so a search for one spelling misses the other.
   */
  private final Provider<StreamConnectUserUseCase> streamConnectUserUsecaseProvider;

  private final Provider<StreamChatBadgeCountUseCase> streamChatBadgeCountUsecaseProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  private final Provider<StreamStatusSyncUseCase> streamStatusSyncUseCaseProvider;

  private final Provider<StreamGetUserToSyncUseCase> streamGetUserToSyncUseCaseProvider;

  private final Provider<StreamUserSyncUseCase> streamUserSyncUseCaseProvider;

  private final Provider<StreamErrorLogger> streamErrorLoggerProvider;

  /**
   * No argument is checked for null. A null Provider is stored as it is and only fails, with a
   * NullPointerException, when get() calls it.
   */
  public MainInteractor_Factory(Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<HandlePushNotificationUseCase> handlePushNotificationUseCaseProvider,
      Provider<LockoutRepository> lockoutRepositoryProvider,
      Provider<GetNavigationFromUrlAndDownloadFileUseCaseCo> getNavigationFromUrlAndDownloadFileUseCaseCoProvider,
      Provider<Logger> loggerProvider,
      Provider<MembershipsService> membershipsServiceProvider,
      Provider<BadgeService> badgeServiceProvider, Provider<DndService> dndServiceProvider,
      Provider<EmitterSocket> emitterSocketProvider,
      Provider<SubmitStatusUseCase> submitStatusUseCaseProvider,
      Provider<CheckIsUserLockedOutUseCase> checkIsUserLockedOutUseCaseProvider,
      Provider<CheckUserConsentForTrackingUseCase> checkUserConsentForTrackingUseCaseProvider,
      Provider<AcceptConsentForTrackingUseCase> acceptConsentForTrackingUseCaseProvider,
      Provider<NavigationService> navigationServiceProvider,
      Provider<UpdateNetworkColorUseCase> updateNetworkColorUseCaseProvider,
      Provider<StreamConnectUserUseCase> streamConnectUserUsecaseProvider,
      Provider<StreamChatBadgeCountUseCase> streamChatBadgeCountUsecaseProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<StreamStatusSyncUseCase> streamStatusSyncUseCaseProvider,
      Provider<StreamGetUserToSyncUseCase> streamGetUserToSyncUseCaseProvider,
      Provider<StreamUserSyncUseCase> streamUserSyncUseCaseProvider,
      Provider<StreamErrorLogger> streamErrorLoggerProvider) {
    // These are plain one-to-one assignments. Adding a dependency means adding a field, a
    // parameter here and in create(), a get() call in get(), and a parameter in newInstance, each
    // at the same position in the sequence.
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.handlePushNotificationUseCaseProvider = handlePushNotificationUseCaseProvider;
    this.lockoutRepositoryProvider = lockoutRepositoryProvider;
    this.getNavigationFromUrlAndDownloadFileUseCaseCoProvider = getNavigationFromUrlAndDownloadFileUseCaseCoProvider;
    this.loggerProvider = loggerProvider;
    this.membershipsServiceProvider = membershipsServiceProvider;
    this.badgeServiceProvider = badgeServiceProvider;
    this.dndServiceProvider = dndServiceProvider;
    this.emitterSocketProvider = emitterSocketProvider;
    this.submitStatusUseCaseProvider = submitStatusUseCaseProvider;
    this.checkIsUserLockedOutUseCaseProvider = checkIsUserLockedOutUseCaseProvider;
    this.checkUserConsentForTrackingUseCaseProvider = checkUserConsentForTrackingUseCaseProvider;
    this.acceptConsentForTrackingUseCaseProvider = acceptConsentForTrackingUseCaseProvider;
    this.navigationServiceProvider = navigationServiceProvider;
    this.updateNetworkColorUseCaseProvider = updateNetworkColorUseCaseProvider;
    this.streamConnectUserUsecaseProvider = streamConnectUserUsecaseProvider;
    this.streamChatBadgeCountUsecaseProvider = streamChatBadgeCountUsecaseProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
    this.streamStatusSyncUseCaseProvider = streamStatusSyncUseCaseProvider;
    this.streamGetUserToSyncUseCaseProvider = streamGetUserToSyncUseCaseProvider;
    this.streamUserSyncUseCaseProvider = streamUserSyncUseCaseProvider;
    this.streamErrorLoggerProvider = streamErrorLoggerProvider;
  }

  /**
   * Resolves every dependency again on each call and builds a new MainInteractor. Whether each
   * dependency object is new or reused is decided by its Provider, not by this method.
   */
  @Override
  public MainInteractor get() {
    // Java evaluates arguments left to right, so the providers are queried in field order, from
    // sharedStorageUtilsProvider to streamErrorLoggerProvider. If any get() throws, the later
    // providers are never called and no MainInteractor is built.
    return newInstance(sharedStorageUtilsProvider.get(), userRepositoryProvider.get(), networkRepositoryProvider.get(), handlePushNotificationUseCaseProvider.get(), lockoutRepositoryProvider.get(), getNavigationFromUrlAndDownloadFileUseCaseCoProvider.get(), loggerProvider.get(), membershipsServiceProvider.get(), badgeServiceProvider.get(), dndServiceProvider.get(), emitterSocketProvider.get(), submitStatusUseCaseProvider.get(), checkIsUserLockedOutUseCaseProvider.get(), checkUserConsentForTrackingUseCaseProvider.get(), acceptConsentForTrackingUseCaseProvider.get(), navigationServiceProvider.get(), updateNetworkColorUseCaseProvider.get(), streamConnectUserUsecaseProvider.get(), streamChatBadgeCountUsecaseProvider.get(), featureToggleRepositoryCoProvider.get(), streamStatusSyncUseCaseProvider.get(), streamGetUserToSyncUseCaseProvider.get(), streamUserSyncUseCaseProvider.get(), streamErrorLoggerProvider.get());
  }

  /**
   * A static shortcut for the constructor. It returns the concrete factory type, so the result can
   * be used for get() or passed wherever a Provider<MainInteractor> is expected.
   */
  public static MainInteractor_Factory create(
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<HandlePushNotificationUseCase> handlePushNotificationUseCaseProvider,
      Provider<LockoutRepository> lockoutRepositoryProvider,
      Provider<GetNavigationFromUrlAndDownloadFileUseCaseCo> getNavigationFromUrlAndDownloadFileUseCaseCoProvider,
      Provider<Logger> loggerProvider,
      Provider<MembershipsService> membershipsServiceProvider,
      Provider<BadgeService> badgeServiceProvider, Provider<DndService> dndServiceProvider,
      Provider<EmitterSocket> emitterSocketProvider,
      Provider<SubmitStatusUseCase> submitStatusUseCaseProvider,
      Provider<CheckIsUserLockedOutUseCase> checkIsUserLockedOutUseCaseProvider,
      Provider<CheckUserConsentForTrackingUseCase> checkUserConsentForTrackingUseCaseProvider,
      Provider<AcceptConsentForTrackingUseCase> acceptConsentForTrackingUseCaseProvider,
      Provider<NavigationService> navigationServiceProvider,
      Provider<UpdateNetworkColorUseCase> updateNetworkColorUseCaseProvider,
      Provider<StreamConnectUserUseCase> streamConnectUserUsecaseProvider,
      Provider<StreamChatBadgeCountUseCase> streamChatBadgeCountUsecaseProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<StreamStatusSyncUseCase> streamStatusSyncUseCaseProvider,
      Provider<StreamGetUserToSyncUseCase> streamGetUserToSyncUseCaseProvider,
      Provider<StreamUserSyncUseCase> streamUserSyncUseCaseProvider,
      Provider<StreamErrorLogger> streamErrorLoggerProvider) {
    // Passes the providers straight through without calling get(), so creating the factory
    // resolves no dependency.
    return new MainInteractor_Factory(sharedStorageUtilsProvider, userRepositoryProvider, networkRepositoryProvider, handlePushNotificationUseCaseProvider, lockoutRepositoryProvider, getNavigationFromUrlAndDownloadFileUseCaseCoProvider, loggerProvider, membershipsServiceProvider, badgeServiceProvider, dndServiceProvider, emitterSocketProvider, submitStatusUseCaseProvider, checkIsUserLockedOutUseCaseProvider, checkUserConsentForTrackingUseCaseProvider, acceptConsentForTrackingUseCaseProvider, navigationServiceProvider, updateNetworkColorUseCaseProvider, streamConnectUserUsecaseProvider, streamChatBadgeCountUsecaseProvider, featureToggleRepositoryCoProvider, streamStatusSyncUseCaseProvider, streamGetUserToSyncUseCaseProvider, streamUserSyncUseCaseProvider, streamErrorLoggerProvider);
  }

  /**
   * Takes ready objects instead of Providers, so a MainInteractor can be built from values a
   * caller already holds. It is also the single place where get() turns resolved values into an
   * instance.
   */
  public static MainInteractor newInstance(SharedStorageUtils sharedStorageUtils,
      UserRepository userRepository, NetworkRepositoryCo networkRepository,
      HandlePushNotificationUseCase handlePushNotificationUseCase,
      LockoutRepository lockoutRepository,
      GetNavigationFromUrlAndDownloadFileUseCaseCo getNavigationFromUrlAndDownloadFileUseCase,
      Logger logger, MembershipsService membershipsService, BadgeService badgeService,
      DndService dndService, EmitterSocket emitterSocket, SubmitStatusUseCase submitStatusUseCase,
      CheckIsUserLockedOutUseCase checkIsUserLockedOutUseCase,
      CheckUserConsentForTrackingUseCase checkUserConsentForTrackingUseCase,
      AcceptConsentForTrackingUseCase acceptConsentForTrackingUseCase,
      NavigationService navigationService, UpdateNetworkColorUseCase updateNetworkColorUseCase,
      StreamConnectUserUseCase streamConnectUserUsecase,
      StreamChatBadgeCountUseCase streamChatBadgeCountUsecase,
      FeatureToggleRepositoryCo featureToggleRepositoryCo,
      StreamStatusSyncUseCase streamStatusSyncUseCase,
      StreamGetUserToSyncUseCase streamGetUserToSyncUseCase,
      StreamUserSyncUseCase streamUserSyncUseCase, StreamErrorLogger streamErrorLogger) {
    // Adds no checks or defaults: every argument, null included, goes to the MainInteractor
    // constructor unchanged.
    return new MainInteractor(sharedStorageUtils, userRepository, networkRepository, handlePushNotificationUseCase, lockoutRepository, getNavigationFromUrlAndDownloadFileUseCase, logger, membershipsService, badgeService, dndService, emitterSocket, submitStatusUseCase, checkIsUserLockedOutUseCase, checkUserConsentForTrackingUseCase, acceptConsentForTrackingUseCase, navigationService, updateNetworkColorUseCase, streamConnectUserUsecase, streamChatBadgeCountUsecase, featureToggleRepositoryCo, streamStatusSyncUseCase, streamGetUserToSyncUseCase, streamUserSyncUseCase, streamErrorLogger);
  }
}
