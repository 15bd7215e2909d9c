/*
 * Fills the dependency fields of an already constructed ComposeWrapperActivity instead of building
 * it, as Dagger's MembersInjector does for objects whose creation it does not control. Fourteen
 * providers are stored at construction. injectMembers then asks each provider for a value and
 * passes it to a matching static inject method, which assigns one field on the activity. The
 * values cover analytics, Markwon rendering, network, preferences, feature toggles, theme mapping,
 * four HTML mappers, the Stream chat client with its component and reaction icon factories, and
 * navigation. Until injectMembers runs, these fields keep whatever values the activity gave them.
 */
package com.vallelix.legacy;

import com.vallelix.composable.richtext.HtmlFileAttachmentMapperImpl;
import com.vallelix.composable.richtext.HtmlImageCaptionMapperImpl;
import com.vallelix.composable.richtext.HtmlMediaDimensionMapperImpl;
import com.vallelix.composable.richtext.OutOfSpecHTMLMapperImpl;
import com.vallelix.feature.stream.chat.ui.composable.StreamChatComponentFactory;
import com.vallelix.service.NavigationService;
import com.vallelix.storage.repository.SharedPreferenceRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.ui.models.mappers.ThemeMappers;
import com.vallelix.usecase.kvi.AnalyticsWrapper;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.getstream.chat.android.client.ChatClient;
import io.getstream.chat.android.compose.ui.util.ReactionIconFactory;
import io.noties.markwon.Markwon;

/**
 * The static inject methods write to the activity's fields directly, so those fields cannot be
 * private. Any that are package-private also require this class to share the activity's package.
 */
public final class ComposeWrapperActivity_MembersInjector implements MembersInjector<ComposeWrapperActivity> {
  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<Markwon> markwonProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  private final Provider<ThemeMappers> themeMappersProvider;

  private final Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider;

  private final Provider<HtmlMediaDimensionMapperImpl> htmlMediaDimensionMapperProvider;

  private final Provider<HtmlFileAttachmentMapperImpl> htmlFileAttachmentMapperProvider;

  private final Provider<OutOfSpecHTMLMapperImpl> outOfSpecMapperProvider;

  private final Provider<HtmlImageCaptionMapperImpl> htmlImageCaptionMapperProvider;

  private final Provider<ChatClient> chatClientProvider;

  private final Provider<StreamChatComponentFactory> streamChatComponentFactoryProvider;

  private final Provider<ReactionIconFactory> reactionIconFactoryProvider;

  private final Provider<NavigationService> navigationServiceProvider;

  /**
   * Only stores the providers and never calls them here, so building the injector creates none of
   * the dependencies; that happens only when injectMembers runs.
   */
  public ComposeWrapperActivity_MembersInjector(
      Provider<AnalyticsWrapper> analyticsWrapperProvider, Provider<Markwon> markwonProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<ThemeMappers> themeMappersProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<HtmlMediaDimensionMapperImpl> htmlMediaDimensionMapperProvider,
      Provider<HtmlFileAttachmentMapperImpl> htmlFileAttachmentMapperProvider,
      Provider<OutOfSpecHTMLMapperImpl> outOfSpecMapperProvider,
      Provider<HtmlImageCaptionMapperImpl> htmlImageCaptionMapperProvider,
      Provider<ChatClient> chatClientProvider,
      Provider<StreamChatComponentFactory> streamChatComponentFactoryProvider,
      Provider<ReactionIconFactory> reactionIconFactoryProvider,
      Provider<NavigationService> navigationServiceProvider) {
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.markwonProvider = markwonProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.themeMappersProvider = themeMappersProvider;
    this.sharedPreferenceRepositoryProvider = sharedPreferenceRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.htmlMediaDimensionMapperProvider = htmlMediaDimensionMapperProvider;
    this.htmlFileAttachmentMapperProvider = htmlFileAttachmentMapperProvider;
    this.outOfSpecMapperProvider = outOfSpecMapperProvider;
    this.htmlImageCaptionMapperProvider = htmlImageCaptionMapperProvider;
    this.chatClientProvider = chatClientProvider;
    this.streamChatComponentFactoryProvider = streamChatComponentFactoryProvider;
    this.reactionIconFactoryProvider = reactionIconFactoryProvider;
    this.navigationServiceProvider = navigationServiceProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers and not on the static helpers below.
   */
  public static MembersInjector<ComposeWrapperActivity> create(
      Provider<AnalyticsWrapper> analyticsWrapperProvider, Provider<Markwon> markwonProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider,
      Provider<ThemeMappers> themeMappersProvider,
      Provider<SharedPreferenceRepository> sharedPreferenceRepositoryProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<HtmlMediaDimensionMapperImpl> htmlMediaDimensionMapperProvider,
      Provider<HtmlFileAttachmentMapperImpl> htmlFileAttachmentMapperProvider,
      Provider<OutOfSpecHTMLMapperImpl> outOfSpecMapperProvider,
      Provider<HtmlImageCaptionMapperImpl> htmlImageCaptionMapperProvider,
      Provider<ChatClient> chatClientProvider,
      Provider<StreamChatComponentFactory> streamChatComponentFactoryProvider,
      Provider<ReactionIconFactory> reactionIconFactoryProvider,
      Provider<NavigationService> navigationServiceProvider) {
    return new ComposeWrapperActivity_MembersInjector(analyticsWrapperProvider, markwonProvider, networkRepositoryProvider, themeMappersProvider, sharedPreferenceRepositoryProvider, featureToggleRepositoryProvider, htmlMediaDimensionMapperProvider, htmlFileAttachmentMapperProvider, outOfSpecMapperProvider, htmlImageCaptionMapperProvider, chatClientProvider, streamChatComponentFactoryProvider, reactionIconFactoryProvider, navigationServiceProvider);
  }

  /**
   * Each call asks every provider for a value again, so calling it twice on the same activity
   * replaces all fourteen fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(ComposeWrapperActivity instance) {
    // Fields are assigned one at a time in this fixed order, and nothing is rolled back. If a
    // provider throws partway, for example the chat client provider at the eleventh step, the
    // first ten fields stay set and the last four keep their previous values.
    injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    injectMarkwon(instance, markwonProvider.get());
    injectNetworkRepository(instance, networkRepositoryProvider.get());
    injectThemeMappers(instance, themeMappersProvider.get());
    injectSharedPreferenceRepository(instance, sharedPreferenceRepositoryProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
    // The four HTML mappers are requested by their concrete Impl types, so the providers passed in
    // must supply exactly those classes.
    injectHtmlMediaDimensionMapper(instance, htmlMediaDimensionMapperProvider.get());
    injectHtmlFileAttachmentMapper(instance, htmlFileAttachmentMapperProvider.get());
    injectOutOfSpecMapper(instance, outOfSpecMapperProvider.get());
    injectHtmlImageCaptionMapper(instance, htmlImageCaptionMapperProvider.get());
    injectChatClient(instance, chatClientProvider.get());
    injectStreamChatComponentFactory(instance, streamChatComponentFactoryProvider.get());
    injectReactionIconFactory(instance, reactionIconFactoryProvider.get());
    injectNavigationService(instance, navigationServiceProvider.get());
  }

  /**
   * Each static inject method assigns one field and does nothing else. There is no null check and
   * no copy, so a null argument leaves the field null, and the activity shares the given object
   * with anything else that holds it.
   */
  public static void injectAnalyticsWrapper(ComposeWrapperActivity instance,
      AnalyticsWrapper analyticsWrapper) {
    instance.analyticsWrapper = analyticsWrapper;
  }

  /**
   * Like the other setters, this can be called on its own, for instance to put a single
   * replacement value into an activity without running the full injectMembers sequence.
   */
  public static void injectMarkwon(ComposeWrapperActivity instance, Markwon markwon) {
    instance.markwon = markwon;
  }

  public static void injectNetworkRepository(ComposeWrapperActivity instance,
      NetworkRepositoryCo networkRepository) {
    instance.networkRepository = networkRepository;
  }

  public static void injectThemeMappers(ComposeWrapperActivity instance,
      ThemeMappers themeMappers) {
    instance.themeMappers = themeMappers;
  }

  public static void injectSharedPreferenceRepository(ComposeWrapperActivity instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectFeatureToggleRepository(ComposeWrapperActivity instance,
      FeatureToggleRepositoryCo featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }

  public static void injectHtmlMediaDimensionMapper(ComposeWrapperActivity instance,
      HtmlMediaDimensionMapperImpl htmlMediaDimensionMapper) {
    instance.htmlMediaDimensionMapper = htmlMediaDimensionMapper;
  }

  public static void injectHtmlFileAttachmentMapper(ComposeWrapperActivity instance,
      HtmlFileAttachmentMapperImpl htmlFileAttachmentMapper) {
    instance.htmlFileAttachmentMapper = htmlFileAttachmentMapper;
  }

  /**
   * The value is stored in a field named outOfSpecMapper, a shorter name than its type, so a
   * search by type name alone will miss this assignment.
   */
  public static void injectOutOfSpecMapper(ComposeWrapperActivity instance,
      OutOfSpecHTMLMapperImpl outOfSpecMapper) {
    instance.outOfSpecMapper = outOfSpecMapper;
  }

  public static void injectHtmlImageCaptionMapper(ComposeWrapperActivity instance,
      HtmlImageCaptionMapperImpl htmlImageCaptionMapper) {
    instance.htmlImageCaptionMapper = htmlImageCaptionMapper;
  }

  /**
   * The chat client is stored as given, so whatever state it holds is shared between this activity
   * and any other object that received the same instance.
   */
  public static void injectChatClient(ComposeWrapperActivity instance, ChatClient chatClient) {
    instance.chatClient = chatClient;
  }

  public static void injectStreamChatComponentFactory(ComposeWrapperActivity instance,
      StreamChatComponentFactory streamChatComponentFactory) {
    instance.streamChatComponentFactory = streamChatComponentFactory;
  }

  public static void injectReactionIconFactory(ComposeWrapperActivity instance,
      ReactionIconFactory reactionIconFactory) {
    instance.reactionIconFactory = reactionIconFactory;
  }

  /**
   * Last in the injectMembers order, so the navigation service is set only after all thirteen
   * other fields have been assigned.
   */
  public static void injectNavigationService(ComposeWrapperActivity instance,
      NavigationService navigationService) {
    instance.navigationService = navigationService;
  }
}
