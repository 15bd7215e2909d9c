/*
 * Sets 18 dependencies on a NewMainActivity instance that already exists. injectMembers asks each
 * Provider for a value and hands it to a static inject method, which writes one field of the
 * activity. create() wraps the constructor and returns the MembersInjector interface. The static
 * inject methods can also be called on their own to set a single field. The injector holds only
 * Providers, so one injector can fill any number of activity instances, fetching values from the
 * Providers again for each one.
 */
package com.vallelix.feature.main;

import com.vallelix.Environment;
import com.vallelix.composable.richtext.HtmlFileAttachmentMapperImpl;
import com.vallelix.composable.richtext.HtmlImageCaptionMapperImpl;
import com.vallelix.composable.richtext.HtmlMediaDimensionMapperImpl;
import com.vallelix.composable.richtext.OutOfSpecHTMLMapperImpl;
import com.vallelix.feature.main.delegates.BadgeServiceDelegate;
import com.vallelix.feature.main.delegates.TemporaryFileCleanup;
import com.vallelix.feature.stream.chat.ui.composable.StreamChatComponentFactory;
import com.vallelix.service.NavigationService;
import com.vallelix.storage.repository.SharedPreferenceRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.ui.models.mappers.TrackingConsentMapper;
import com.vallelix.usecase.kvi.AnalyticsWrapper;
import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.getstream.chat.android.client.ChatClient;
import io.getstream.chat.android.compose.ui.util.ReactionIconFactory;
import io.noties.markwon.Markwon;

/**
 * Fills the fields of a NewMainActivity that already exists, since the Android platform creates
 * activities itself. Fields are assigned directly, so each must stay visible from package
 * com.vallelix.feature.main; making one private breaks the matching setter below.
 */
public final class NewMainActivity_MembersInjector implements MembersInjector<NewMainActivity> {
  /**
   * There are 18 final Provider fields, one per activity field. They are kept in the same order as
   * the calls in injectMembers, and the constructor and create() take them in that order too.
   */
  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NavigationService> navigationServiceProvider;

  private final Provider<Markwon> markwonProvider;

  private final Provider<BadgeServiceDelegate> badgeServiceDelegateProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider;

  private final Provider<Environment> environmentProvider;

  private final Provider<TrackingConsentMapper> trackingConsentMapperProvider;

  /**
   * Carries the nested TemporaryFileCleanup.TemporaryFileCleanupDelegate type, not
   * TemporaryFileCleanup itself.
   */
  private final Provider<TemporaryFileCleanup.TemporaryFileCleanupDelegate> temporaryFileCleanupDelegateProvider;

  /**
   * This Provider and the next three carry the concrete Impl classes from
   * com.vallelix.composable.richtext, so the activity receives values of those Impl types rather
   * than whatever a binding for an interface might supply.
   */
  private final Provider<HtmlMediaDimensionMapperImpl> htmlMediaDimensionMapperProvider;

  private final Provider<HtmlFileAttachmentMapperImpl> htmlFileAttachmentMapperProvider;

  /**
   * The names outOfSpecMapperProvider and the activity field outOfSpecMapper are shorter than the
   * OutOfSpecHTMLMapperImpl type they carry, so a search by type name will not find them.
   */
  private final Provider<OutOfSpecHTMLMapperImpl> outOfSpecMapperProvider;

  private final Provider<HtmlImageCaptionMapperImpl> htmlImageCaptionMapperProvider;

  /**
   * ChatClient comes from the Stream chat Android client library. The activity receives whatever
   * instance this Provider returns and does not build one itself.
   */
  private final Provider<ChatClient> chatClientProvider;

  /**
   * Carries the same FeatureToggleRepositoryCo type that MainInteractor receives. Whether the
   * activity and the interactor end up with one shared repository depends on the binding behind
   * both Providers.
   */
  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider;

  private final Provider<StreamChatComponentFactory> streamChatComponentFactoryProvider;

  private final Provider<ReactionIconFactory> reactionIconFactoryProvider;

  /**
   * Stores the providers without resolving any of them, so no dependency is obtained until
   * injectMembers runs. A null Provider is not rejected here and fails only when its get() is
   * called.
   */
  public NewMainActivity_MembersInjector(Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<Logger> loggerProvider, Provider<NavigationService> navigationServiceProvider,
      Provider<Markwon> markwonProvider, Provider<BadgeServiceDelegate> badgeServiceDelegateProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<Environment> environmentProvider,
      Provider<TrackingConsentMapper> trackingConsentMapperProvider,
      Provider<TemporaryFileCleanup.TemporaryFileCleanupDelegate> temporaryFileCleanupDelegateProvider,
      Provider<HtmlMediaDimensionMapperImpl> htmlMediaDimensionMapperProvider,
      Provider<HtmlFileAttachmentMapperImpl> htmlFileAttachmentMapperProvider,
      Provider<OutOfSpecHTMLMapperImpl> outOfSpecMapperProvider,
      Provider<HtmlImageCaptionMapperImpl> htmlImageCaptionMapperProvider,
      Provider<ChatClient> chatClientProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<StreamChatComponentFactory> streamChatComponentFactoryProvider,
      Provider<ReactionIconFactory> reactionIconFactoryProvider) {
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.loggerProvider = loggerProvider;
    this.navigationServiceProvider = navigationServiceProvider;
    this.markwonProvider = markwonProvider;
    this.badgeServiceDelegateProvider = badgeServiceDelegateProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.sharedPreferenceRepositoryProvider = sharedPreferenceRepositoryProvider;
    this.environmentProvider = environmentProvider;
    this.trackingConsentMapperProvider = trackingConsentMapperProvider;
    this.temporaryFileCleanupDelegateProvider = temporaryFileCleanupDelegateProvider;
    this.htmlMediaDimensionMapperProvider = htmlMediaDimensionMapperProvider;
    this.htmlFileAttachmentMapperProvider = htmlFileAttachmentMapperProvider;
    this.outOfSpecMapperProvider = outOfSpecMapperProvider;
    this.htmlImageCaptionMapperProvider = htmlImageCaptionMapperProvider;
    this.chatClientProvider = chatClientProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.streamChatComponentFactoryProvider = streamChatComponentFactoryProvider;
    this.reactionIconFactoryProvider = reactionIconFactoryProvider;
  }

  /**
   * Returns the MembersInjector interface rather than the concrete class, so callers see only
   * injectMembers. The static inject methods are still reachable through the class name.
   */
  public static MembersInjector<NewMainActivity> create(
      Provider<AnalyticsWrapper> analyticsWrapperProvider, Provider<Logger> loggerProvider,
      Provider<NavigationService> navigationServiceProvider, Provider<Markwon> markwonProvider,
      Provider<BadgeServiceDelegate> badgeServiceDelegateProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<Environment> environmentProvider,
      Provider<TrackingConsentMapper> trackingConsentMapperProvider,
      Provider<TemporaryFileCleanup.TemporaryFileCleanupDelegate> temporaryFileCleanupDelegateProvider,
      Provider<HtmlMediaDimensionMapperImpl> htmlMediaDimensionMapperProvider,
      Provider<HtmlFileAttachmentMapperImpl> htmlFileAttachmentMapperProvider,
      Provider<OutOfSpecHTMLMapperImpl> outOfSpecMapperProvider,
      Provider<HtmlImageCaptionMapperImpl> htmlImageCaptionMapperProvider,
      Provider<ChatClient> chatClientProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<StreamChatComponentFactory> streamChatComponentFactoryProvider,
      Provider<ReactionIconFactory> reactionIconFactoryProvider) {
    return new NewMainActivity_MembersInjector(analyticsWrapperProvider, loggerProvider, navigationServiceProvider, markwonProvider, badgeServiceDelegateProvider, sharedStorageUtilsProvider, sharedPreferenceRepositoryProvider, environmentProvider, trackingConsentMapperProvider, temporaryFileCleanupDelegateProvider, htmlMediaDimensionMapperProvider, htmlFileAttachmentMapperProvider, outOfSpecMapperProvider, htmlImageCaptionMapperProvider, chatClientProvider, featureToggleRepositoryProvider, streamChatComponentFactoryProvider, reactionIconFactoryProvider);
  }

  /**
   * Must run before the activity reads any of these fields; until then they hold whatever the
   * activity itself assigned. Each call overwrites all 18 fields, so running it twice replaces
   * them with whatever the Providers return the second time.
   */
  @Override
  public void injectMembers(NewMainActivity instance) {
    // Assignments happen in this fixed order, with one get() per field. If a Provider throws
    // partway through, the fields already set keep their new values and the rest are left
    // unchanged, so the activity can end up partly injected.
    injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectNavigationService(instance, navigationServiceProvider.get());
    injectMarkwon(instance, markwonProvider.get());
    injectBadgeServiceDelegate(instance, badgeServiceDelegateProvider.get());
    injectSharedStorageUtils(instance, sharedStorageUtilsProvider.get());
    injectSharedPreferenceRepository(instance, sharedPreferenceRepositoryProvider.get());
    injectEnvironment(instance, environmentProvider.get());
    injectTrackingConsentMapper(instance, trackingConsentMapperProvider.get());
    injectTemporaryFileCleanupDelegate(instance, temporaryFileCleanupDelegateProvider.get());
    injectHtmlMediaDimensionMapper(instance, htmlMediaDimensionMapperProvider.get());
    injectHtmlFileAttachmentMapper(instance, htmlFileAttachmentMapperProvider.get());
    injectOutOfSpecMapper(instance, outOfSpecMapperProvider.get());
    injectHtmlImageCaptionMapper(instance, htmlImageCaptionMapperProvider.get());
    injectChatClient(instance, chatClientProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
    injectStreamChatComponentFactory(instance, streamChatComponentFactoryProvider.get());
    injectReactionIconFactory(instance, reactionIconFactoryProvider.get());
  }

  /**
   * Each static inject method writes its field directly, with no null check. Each can be called
   * alone to replace one dependency without touching the others.
   */
  public static void injectAnalyticsWrapper(NewMainActivity instance,
      AnalyticsWrapper analyticsWrapper) {
    instance.analyticsWrapper = analyticsWrapper;
  }

  public static void injectLogger(NewMainActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectNavigationService(NewMainActivity instance,
      NavigationService navigationService) {
    instance.navigationService = navigationService;
  }

  public static void injectMarkwon(NewMainActivity instance, Markwon markwon) {
    instance.markwon = markwon;
  }

  public static void injectBadgeServiceDelegate(NewMainActivity instance,
      BadgeServiceDelegate badgeServiceDelegate) {
    instance.badgeServiceDelegate = badgeServiceDelegate;
  }

  public static void injectSharedStorageUtils(NewMainActivity instance,
      SharedStorageUtils sharedStorageUtils) {
    instance.sharedStorageUtils = sharedStorageUtils;
  }

  public static void injectSharedPreferenceRepository(NewMainActivity instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectEnvironment(NewMainActivity instance, Environment environment) {
    instance.environment = environment;
  }

  public static void injectTrackingConsentMapper(NewMainActivity instance,
      TrackingConsentMapper trackingConsentMapper) {
    instance.trackingConsentMapper = trackingConsentMapper;
  }

  public static void injectTemporaryFileCleanupDelegate(NewMainActivity instance,
      TemporaryFileCleanup.TemporaryFileCleanupDelegate temporaryFileCleanupDelegate) {
    instance.temporaryFileCleanupDelegate = temporaryFileCleanupDelegate;
  }

  public static void injectHtmlMediaDimensionMapper(NewMainActivity instance,
      HtmlMediaDimensionMapperImpl htmlMediaDimensionMapper) {
    instance.htmlMediaDimensionMapper = htmlMediaDimensionMapper;
  }

  public static void injectHtmlFileAttachmentMapper(NewMainActivity instance,
      HtmlFileAttachmentMapperImpl htmlFileAttachmentMapper) {
    instance.htmlFileAttachmentMapper = htmlFileAttachmentMapper;
  }

  public static void injectOutOfSpecMapper(NewMainActivity instance,
      OutOfSpecHTMLMapperImpl outOfSpecMapper) {
    instance.outOfSpecMapper = outOfSpecMapper;
  }

  public static void injectHtmlImageCaptionMapper(NewMainActivity instance,
      HtmlImageCaptionMapperImpl htmlImageCaptionMapper) {
    instance.htmlImageCaptionMapper = htmlImageCaptionMapper;
  }

  /**
   * Overwrites the chatClient field outright; this method does nothing with the value the field
   * held before.
   */
  public static void injectChatClient(NewMainActivity instance, ChatClient chatClient) {
    instance.chatClient = chatClient;
  }

  public static void injectFeatureToggleRepository(NewMainActivity instance,
      FeatureToggleRepositoryCo featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }

  public static void injectStreamChatComponentFactory(NewMainActivity instance,
      StreamChatComponentFactory streamChatComponentFactory) {
    instance.streamChatComponentFactory = streamChatComponentFactory;
  }

  public static void injectReactionIconFactory(NewMainActivity instance,
      ReactionIconFactory reactionIconFactory) {
    // Last in the injectMembers sequence, so it is set only if every earlier Provider returned
    // without throwing.
    instance.reactionIconFactory = reactionIconFactory;
  }
}
