/*
 * Builds the app's object graph from the one Application and hands it out in three ways. Most
 * fields are `by lazy`: built on first read, once (Kotlin's default lazy is synchronized), then
 * shared by every reader; getter fields and the expressions inside creator lambdas build a new
 * object on each read. View models come from the viewModels map, through viewModelsFactory or
 * through activityComponent for Hilt; activities, fragments and the push service are filled from
 * the injectors map through inject or androidInjector. The few eager fields read no lazy field
 * during construction, so the lazies may be declared in any order.
 */
package com.vallelix.dagger

import android.app.Application
import com.vallelix.feature.knowledgebase.KnowledgeBaseFragment
import com.vallelix.feature.knowledgebase.KnowledgeBaseMappers
import com.vallelix.feature.knowledgebase.common.KnowledgebaseSharedViewModel
import com.vallelix.feature.knowledgebase.home.KnowledgeBaseHomeInteractor_Factory
import com.vallelix.feature.knowledgebase.home.KnowledgeBaseHomeViewModel
import com.vallelix.feature.knowledgebase.pages.KnowledgeBasePagesInteractorDelegate
import com.vallelix.feature.knowledgebase.pages.KnowledgeBasePagesViewModel
import com.vallelix.feature.knowledgebase.pages.KnowledgeBasePagesViewModelDelegate
import com.vallelix.storage.repository.knowledgebase.KnowledgeBaseCategoriesRepository
import com.vallelix.storage.repository.knowledgebase.KnowledgeBasePagesRepository
import com.vallelix.ui.activities.custompage.CustomPageActivity
import com.vallelix.ui.activities.custompage.CustomPageInteractor_Factory
import com.vallelix.ui.activities.custompage.CustomPageViewModel
import com.vallelix.usecase.FetchCustomPageUseCase
import com.vallelix.usecase.MarkPageAsViewedUseCase
import com.vallelix.usecase.TranslateJourneyUseCase
import com.vallelix.usecase.TranslatePageUseCase
import com.vallelix.usecase.translation.InitializeJourneyTranslationStateUseCase
import com.vallelix.usecase.translation.page.GetPageTranslationUseCase
import com.vallelix.feature.journeys.JourneysRepository
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.vallelix.Environment
import com.vallelix.VallelixApplication
import com.vallelix.api.webservice.DeviceService
import com.vallelix.api.webservice.SearchService
import com.vallelix.api.webservice.TrackingService
import com.vallelix.composable.richtext.HtmlFileAttachmentMapperImpl
import com.vallelix.composable.richtext.HtmlImageCaptionMapperImpl
import com.vallelix.composable.richtext.HtmlMediaDimensionMapperImpl
import com.vallelix.composable.richtext.OutOfSpecHTMLMapperImpl
import com.vallelix.controller.push.FirebaseMessagingService
import com.vallelix.controller.push.FirebaseMessagingService_MembersInjector
import com.vallelix.controller.push.PushProvider
import com.vallelix.controller.push.PushRegistrar
import com.vallelix.dagger.modules.AppModule
import com.vallelix.dagger.modules.AppModule_ProvideIDbHandlerFactory
import com.vallelix.dagger.modules.NetworkModule
import com.vallelix.dagger.modules.NetworkModule_ProvideJourneyTranslationServiceFactory
import com.vallelix.dagger.modules.NetworkModule_ProvideStreamChatServiceFactory
import com.vallelix.dagger.modules.NetworkModule_ProvideVallelixServiceKtxFactory
import com.vallelix.dagger.modules.ReactNativeBaseActivityModule
import com.vallelix.dagger.modules.RepositoryModule
import com.vallelix.dagger.modules.RepositoryModule_ProvideMessageRepositoryFactory
import com.vallelix.feature.activitycontrol.LockoutRepository
import com.vallelix.feature.activitycontrol.usecase.CheckIsUserLockedOutUseCase
import com.vallelix.feature.alerts.AlertsFragment
import com.vallelix.feature.alerts.AlertsPresenter
import com.vallelix.feature.alerts.usecase.GetAlertsUseCase
import com.vallelix.feature.alerts.usecase.MarkAlertReadUseCase
import com.vallelix.feature.alerts.usecase.MarkAlertsReadUseCase
import com.vallelix.feature.avatar.AvatarImageOptionsInteractorDelegate
import com.vallelix.feature.avatar.AvatarImageOptionsViewModelDelegate
import com.vallelix.feature.compose.event.ComposeEventInteractor
import com.vallelix.feature.compose.event.ComposeEventViewModel
import com.vallelix.feature.compose.message.ComposeMessageInteractor
import com.vallelix.feature.compose.message.ComposeMessageViewModel
import com.vallelix.feature.compose.message.markdown.MarkDownComposerActivity
import com.vallelix.feature.compose.message.markdown.MarkDownComposerActivity_MembersInjector
import com.vallelix.feature.compose.news.ComposeNewsInteractor
import com.vallelix.feature.compose.news.ComposeNewsViewModel
import com.vallelix.feature.compose.poll.ComposePollInteractor
import com.vallelix.feature.compose.poll.ComposePollViewModel
import com.vallelix.feature.conversations.list.ConversationsListViewModel
import com.vallelix.feature.conversations.thread.ConversationThreadViewModel
import com.vallelix.feature.coverimage.CoverImageOptionsInteractorDelegate
import com.vallelix.feature.coverimage.CoverImageOptionsViewModelDelegate
import com.vallelix.feature.event.detail.EventDetailInteractor
import com.vallelix.feature.event.detail.EventDetailViewModel
import com.vallelix.feature.feed.FeedScreenViewModel
import com.vallelix.feature.files.FilesScreenInteractor
import com.vallelix.feature.files.FilesScreenViewModel
import com.vallelix.feature.files.groups.list.FilesGroupListInteractor
import com.vallelix.feature.files.groups.list.FilesGroupListViewModel
import com.vallelix.feature.files.list.FilesListInteractor_Factory
import com.vallelix.feature.files.list.FilesListViewModel
import com.vallelix.feature.files.list.FilesListViewModel_Factory
import com.vallelix.feature.files.list.FilesUiMapper_Factory
import com.vallelix.feature.groupselection.GroupSelectionInteractor
import com.vallelix.feature.groupselection.GroupSelectionViewModel
import com.vallelix.feature.header.UploadCoverImageInteractorDelegate
import com.vallelix.feature.header.UploadCoverImageInteractorDelegate_Factory
import com.vallelix.feature.journeys.JourneyBannerViewModel
import com.vallelix.feature.journeys.menu.ListenForJourneyUpdatesUseCase
import com.vallelix.feature.main.MainInteractor
import com.vallelix.feature.main.MainInteractor_Factory
import com.vallelix.feature.main.MainViewModel
import com.vallelix.feature.main.MainViewModel_Factory
import com.vallelix.feature.main.NewMainActivity
import com.vallelix.feature.main.NewMainActivity_MembersInjector
import com.vallelix.feature.main.delegates.BadgeServiceDelegate
import com.vallelix.feature.main.delegates.TemporaryFileCleanup
import com.vallelix.feature.main.topbar.MainTopBarInteractor_Factory
import com.vallelix.feature.main.topbar.MainTopBarViewModel
import com.vallelix.feature.main.topbar.MainTopBarViewModel_Factory
import com.vallelix.feature.moremenu.MoreMenuInteractor_Factory
import com.vallelix.feature.moremenu.MoreMenuViewModel
import com.vallelix.feature.news.detail.NewsDetailViewModel
import com.vallelix.feature.news.detail.NewsInteractor_Factory
import com.vallelix.feature.news.list.NewsListScreenInteractor_Factory
import com.vallelix.feature.news.list.NewsListScreenViewModel
import com.vallelix.feature.news.list.NewsListScreenViewModel_Factory
import com.vallelix.feature.notifications.NotificationsScreenInteractor_Factory
import com.vallelix.feature.notifications.NotificationsScreenViewModel
import com.vallelix.feature.notifications.NotificationsScreenViewModel_Factory
import com.vallelix.feature.options.message.GetMessageOptionsUseCase
import com.vallelix.feature.options.message.MessageOptionsInteractor
import com.vallelix.feature.options.message.MessageOptionsViewModel
import com.vallelix.feature.people.peoplelist.PeopleListFragment
import com.vallelix.feature.poll.PollDetailInteractor
import com.vallelix.feature.poll.PollDetailViewModel
import com.vallelix.feature.profile.group.GroupProfileInteractor
import com.vallelix.feature.profile.group.GroupProfileViewModel
import com.vallelix.feature.profile.group.details.GroupProfileDetailsInteractor_Factory
import com.vallelix.feature.profile.group.details.GroupProfileDetailsViewModel
import com.vallelix.feature.profile.group.details.GroupProfileDetailsViewModel_Factory
import com.vallelix.feature.profile.options.GetProfileOptionsUseCase_Factory
import com.vallelix.feature.profile.options.ProfileOptionStringProvider_Factory
import com.vallelix.feature.profile.options.ProfileOptionUiMappers_Factory
import com.vallelix.feature.profile.options.ProfileOptionsInteractorDelegate
import com.vallelix.feature.profile.options.ProfileOptionsInteractorDelegate_Factory
import com.vallelix.feature.profile.options.ProfileOptionsViewModelDelegate
import com.vallelix.feature.profile.user.UserProfileInteractor_Factory
import com.vallelix.feature.profile.user.UserProfileViewModel
import com.vallelix.feature.profile.user.UserProfileViewModel_Factory
import com.vallelix.feature.profile.user.addbio.AddBioViewModel
import com.vallelix.feature.profile.user.details.UserProfileDetailsInteractor
import com.vallelix.feature.profile.user.details.UserProfileDetailsViewModel
import com.vallelix.feature.profile.user.organizations.UserProfileOrganizationsViewModel
import com.vallelix.feature.search.SearchActivity
import com.vallelix.feature.search.global.GlobalSearchViewModel
import com.vallelix.feature.search.global.SearchNavigationHandler_Factory
import com.vallelix.feature.search.global.usecase.GlobalSearchForAllResultsUseCase_Factory
import com.vallelix.feature.search.global.usecase.GlobalSearchMapper
import com.vallelix.feature.search.global.usecase.GlobalSearchQueryProvider
import com.vallelix.feature.search.global.usecase.GlobalSearchUseCase_Factory
import com.vallelix.feature.settings.SettingsAboutFragment
import com.vallelix.feature.settings.SettingsAboutFragment_MembersInjector
import com.vallelix.feature.settings.SettingsFragment
import com.vallelix.feature.settings.SettingsFragment_MembersInjector
import com.vallelix.feature.settings.dnd.DndViewModel
import com.vallelix.feature.settings.eventreminders.eventreminder.EventReminderSettingsInteractor
import com.vallelix.feature.settings.eventreminders.eventreminder.EventReminderSettingsViewModel
import com.vallelix.feature.settings.preferences.PreferencesSettingsInteractor
import com.vallelix.feature.settings.preferences.PreferencesSettingsViewModel
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository
import com.vallelix.feature.stream.chat.StreamApiKeyProvider
import com.vallelix.feature.stream.chat.auth.StreamTokenProvider_Factory
import com.vallelix.feature.stream.chat.di.StreamChatModule_ProvideChatClientFactory
import com.vallelix.feature.stream.chat.di.StreamChatModule_ProvideNotificationConfigFactory
import com.vallelix.feature.stream.chat.di.StreamChatModule_ProvideNotificationHandlerFactoryFactory
import com.vallelix.feature.stream.chat.di.StreamChatModule_ProvideOfflinePluginFactoryFactory
import com.vallelix.feature.stream.chat.di.StreamChatModule_ProvideStatePluginFactoryFactory
import com.vallelix.feature.stream.chat.di.StreamChatModule_ProvideStreamApiKeyFactory
import com.vallelix.feature.stream.chat.di.StreamChatModule_ProvideStreamChannelManagerFactory
import com.vallelix.feature.stream.chat.di.StreamChatModule_ProvideStreamCredentialsRepositoryFactory
import com.vallelix.feature.stream.chat.di.StreamChatModule_ProvideStreamNotificationManagerFactory
import com.vallelix.feature.stream.chat.di.StreamChatModule_ProvideStreamUserManagerFactory
import com.vallelix.feature.stream.chat.ui.composable.StreamChatComponentFactory
import com.vallelix.feature.stream.chat.ui.details.ChatDetailsInteractor_Factory
import com.vallelix.feature.stream.chat.ui.details.ChatDetailsViewModel
import com.vallelix.feature.stream.chat.ui.details.ChatDetailsViewModel_Factory
import com.vallelix.feature.stream.chat.ui.thread.ChatThreadInteractor_Factory
import com.vallelix.feature.stream.chat.ui.thread.ChatThreadViewModel
import com.vallelix.feature.stream.chat.ui.thread.ChatThreadViewModel_Factory
import com.vallelix.feature.stream.chat.usecase.AddChannelMembersUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.GetStreamTokenUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.GetUsersByIdsUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.StreamChatBadgeCountUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.StreamConnectUserUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.StreamCreateChannelWithMembersUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.StreamDisconnectUserUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.StreamGetUserToSyncUseCase
import com.vallelix.feature.stream.chat.usecase.StreamHandleAddMembersFailureUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.StreamHandleCreateChannelFailureUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.StreamStatusSyncUseCase
import com.vallelix.feature.stream.chat.usecase.StreamUserSyncUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.SubscribeToChannelMembersUseCase_Factory
import com.vallelix.feature.stream.chat.utils.error.StreamErrorFormatter_Factory
import com.vallelix.feature.stream.chat.utils.error.StreamErrorLogger_Factory
import com.vallelix.feature.tasks.data.TaskRepository
import com.vallelix.feature.tasks.data.TaskUiMapper
import com.vallelix.feature.tasks.detail.TaskDetailInteractor
import com.vallelix.feature.tasks.detail.TaskDetailInteractor_Factory
import com.vallelix.feature.tasks.usecase.DeleteTaskUseCase
import com.vallelix.feature.tasks.usecase.FetchAndStoreTaskUseCase_Factory
import com.vallelix.feature.tasks.usecase.SaveTaskUseCase
import com.vallelix.feature.tasks.usecase.UpdateTaskStatusUseCase
import com.vallelix.feature.threads.ThreadDetailViewModel
import com.vallelix.feature.threads.ThreadInteractor_Factory
import com.vallelix.feature.translation.banner.AutoTranslationBannerInteractor_Factory
import com.vallelix.feature.translation.banner.AutoTranslationBannerViewModel
import com.vallelix.feature.translation.banner.AutoTranslationBannerViewModel_Factory
import com.vallelix.feature.updating.AppUpdateHelper_Factory
import com.vallelix.feature.updating.AppUpdateModule
import com.vallelix.feature.updating.DefaultPlayServicesAvailabilityChecker
import com.vallelix.feature.updating.forceupdate.ForceUpdateActivity
import com.vallelix.feature.updating.forceupdate.ForceUpdateActivity_MembersInjector
import com.vallelix.feature.updating.forceupdate.ForceUpdateManager_Factory
import com.vallelix.feature.uploads.UploadsInteractorDelegate
import com.vallelix.feature.uploads.UploadsViewModelDelegate
import com.vallelix.feature.userlist.UserListInteractor_Factory
import com.vallelix.feature.userlist.UserListViewModel
import com.vallelix.feature.userlist.UserListViewModel_Factory
import com.vallelix.legacy.ComposeWrapperActivity
import com.vallelix.legacy.ComposeWrapperActivity_MembersInjector
import com.vallelix.service.BadgeService
import com.vallelix.service.DndService
import com.vallelix.service.MembershipsService
import com.vallelix.service.NavigationService
import com.vallelix.service.PresenceService
import com.vallelix.service.TimelineWatcher
import com.vallelix.service.emitter.EmitterSocket
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.ChatRepository
import com.vallelix.storage.repository.CommentsRepository
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.FeatureAnnouncementRepository
import com.vallelix.storage.repository.FilesRepository
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.JourneyTranslationRepository
import com.vallelix.storage.repository.PinnedMessagesRepository
import com.vallelix.storage.repository.PlatformAnnouncementRepository
import com.vallelix.storage.repository.PresenceDndRepository
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.TimelineRepository
import com.vallelix.storage.repository.TrackingRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.alert.AlertListEmbedProvider
import com.vallelix.storage.repository.device.DeviceRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepository
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepositoryCo
import com.vallelix.storage.repository.file.FileRepositoryImpl
import com.vallelix.storage.repository.group.UserOrganizationsRepository
import com.vallelix.storage.repository.menu.MenuRepositoryCo
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryRx
import com.vallelix.storage.repository.search.GlobalSearchAllResultsRepository
import com.vallelix.storage.repository.search.GlobalSearchRepository
import com.vallelix.ui.fragments.GroupsListFragment
import com.vallelix.ui.fragments.GroupsListFragment_MembersInjector
import com.vallelix.ui.fragments.GroupsListViewModel
import com.vallelix.ui.fragments.ReactNativeFragment
import com.vallelix.ui.fragments.ReactNativeFragment_MembersInjector
import com.vallelix.ui.fragments.TabbedGroupListFragment
import com.vallelix.ui.fragments.TabbedGroupListFragment_MembersInjector
import com.vallelix.ui.models.mappers.CommentMappers
import com.vallelix.ui.models.mappers.CommonMappers
import com.vallelix.ui.models.mappers.FeedMappers
import com.vallelix.ui.models.mappers.ThemeMappers
import com.vallelix.ui.models.mappers.TrackingConsentMapper
import com.vallelix.ui.models.mappers.UserProfileMappers
import com.vallelix.usecase.AcceptConsentForTrackingUseCase
import com.vallelix.usecase.AcknowledgeNewsReadUseCase
import com.vallelix.usecase.AllowCommentsForMessageUseCase
import com.vallelix.usecase.AllowReactionsForMessageUseCase
import com.vallelix.usecase.ChangeEventStatusUseCase
import com.vallelix.usecase.ChangeReactionUseCase
import com.vallelix.usecase.CheckIsAnnouncementAvailableUseCase
import com.vallelix.usecase.CheckPermissionsUseCase
import com.vallelix.usecase.CheckUserConsentForTrackingUseCase
import com.vallelix.usecase.ClearTranslationCacheUseCase_Factory
import com.vallelix.usecase.ConfigureGroupNotificationsUseCase_Factory
import com.vallelix.usecase.DeleteMessageUseCase
import com.vallelix.usecase.DeleteMessageUseCaseRx
import com.vallelix.usecase.EditCommentUseCase
import com.vallelix.usecase.FetchAndStoreMenuUseCaseCo
import com.vallelix.usecase.FilesStringProvider
import com.vallelix.usecase.GetCommentRepliesUseCase_Factory
import com.vallelix.usecase.GetCommentsFlowUseCase_Factory
import com.vallelix.usecase.GetCommentsUseCase_Factory
import com.vallelix.usecase.GetComposeOptionsUseCase
import com.vallelix.usecase.GetFileUseCaseCo
import com.vallelix.usecase.GetFilesGroupsUseCase
import com.vallelix.usecase.GetFilesUseCase
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.usecase.GetNavigationFromUrlAndDownloadFileUseCaseCo_Factory
import com.vallelix.usecase.GetNetworkUseCase
import com.vallelix.usecase.GetSamlBridgeUriUseCase
import com.vallelix.usecase.GetTimelineFlowUseCase_Factory
import com.vallelix.usecase.GetUserUseCaseCo_Factory
import com.vallelix.usecase.JoinGroupUseCase
import com.vallelix.usecase.JoinGroupUseCaseCo
import com.vallelix.usecase.LeaveGroupUseCase
import com.vallelix.usecase.LeaveGroupUseCaseCo
import com.vallelix.usecase.ListenForTaskUpdatesUseCase
import com.vallelix.usecase.ListenForTimelineUpdatesUseCase_Factory
import com.vallelix.usecase.LoadMessageUseCase_Factory
import com.vallelix.usecase.LoadMessageWithTranslationUseCase
import com.vallelix.usecase.LoadPinnedMessagesUseCase_Factory
import com.vallelix.usecase.LoadTimelineUseCase_Factory
import com.vallelix.usecase.LoadUserPreferencesUseCase_Factory
import com.vallelix.usecase.LoadUsersUseCase
import com.vallelix.usecase.LockMessageUseCase
import com.vallelix.usecase.MarkMessageReadUseCaseRx
import com.vallelix.usecase.MessageReactionLocalUpdateUseCase_Factory
import com.vallelix.usecase.ParseUrlForNavigationUseCase
import com.vallelix.usecase.PinMessageUseCase
import com.vallelix.usecase.PostCommentUseCase
import com.vallelix.usecase.PostUpdateUseCase
import com.vallelix.usecase.ReportUserUseCase
import com.vallelix.usecase.ResetGroupAvatarUseCase_Factory
import com.vallelix.usecase.ResetGroupCoverImageUseCase_Factory
import com.vallelix.usecase.ResetUserAvatarUseCase_Factory
import com.vallelix.usecase.ResetUserCoverImageUseCase_Factory
import com.vallelix.usecase.SaveEventUseCase
import com.vallelix.usecase.SaveMessageAutoTranslationUseCase_Factory
import com.vallelix.usecase.SaveNewsUseCase
import com.vallelix.usecase.SavePollUseCase
import com.vallelix.usecase.StringProvider
import com.vallelix.usecase.SubmitStatusUseCase
import com.vallelix.usecase.SubscribeMessageUseCase
import com.vallelix.usecase.TranslateMessageUseCase_Factory
import com.vallelix.usecase.UnVotePollUseCase
import com.vallelix.usecase.UpdateChatTitleUseCase
import com.vallelix.usecase.UpdateDeviceUseCase
import com.vallelix.usecase.UpdateGroupAvatarUseCase_Factory
import com.vallelix.usecase.UpdateGroupCoverUseCase_Factory
import com.vallelix.usecase.UpdateTranslationPreferenceUseCase_Factory
import com.vallelix.usecase.UpdateUserAvatarUseCase_Factory
import com.vallelix.usecase.UpdateUserCoverUseCase_Factory
import com.vallelix.usecase.UpdateUserProfileUseCase
import com.vallelix.usecase.UploadCoverImageUseCase_Factory
import com.vallelix.usecase.VotePollUseCase
import com.vallelix.usecase.comments.InitComposeCommentsUseCase
import com.vallelix.usecase.featured.GetFeaturedContentUseCase
import com.vallelix.usecase.featured.GetFileViewableUrlUseCase
import com.vallelix.usecase.feed.FlushFeedUseCase_Factory
import com.vallelix.usecase.feed.SelectFeedSortingUseCase_Factory
import com.vallelix.usecase.group.GetGroupUseCase_Factory
import com.vallelix.usecase.group.GetUserOrganizationsUseCase
import com.vallelix.usecase.group.GroupDetailEmbedProvider
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.main.HandlePushNotificationUseCase
import com.vallelix.usecase.model.DeviceToNotificationSettingMapper
import com.vallelix.usecase.translation.GetMessageActiveTranslationUseCase_Factory
import com.vallelix.util.BuildConfigWrapper
import com.vallelix.util.DateTimeProvider
import com.vallelix.util.DateUtil
import com.vallelix.util.FileHelper
import com.vallelix.util.FileUtils
import com.vallelix.util.FontAwesome
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import com.vallelix.util.UpdateNetworkColorUseCase
import com.vallelix.util.bridge.ComposeLegacyBridgeViewModel
import com.vallelix.util.mapper.GroupUiMappers
import com.vallelix.viewmodel.FragmentBridgeViewModel
import com.vallelix.viewmodel.comments.CommentsListInteractor
import com.vallelix.viewmodel.comments.CommentsListViewModel
import com.vallelix.viewmodel.coverimage.UploadCoverImageViewModel
import com.vallelix.viewmodel.delegates.attachments.AttachmentsInteractorDelegate
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyInteractorDelegateCo
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate
import com.vallelix.viewmodel.featured.FeaturedViewModelCo
import com.vallelix.viewmodel.platformannouncement.PlatformAnnouncementViewModel
import com.vallelix.viewmodel.selectusers.SelectUsersInteractor
import com.vallelix.viewmodel.selectusers.SelectUsersViewModel
import com.vallelix.viewmodel.timeline.TimelineInteractor
import com.vallelix.viewmodel.timeline.TimelineViewModel
import com.vallelix.viewmodel.update.UpdateDetailInteractor
import com.vallelix.viewmodel.update.UpdateDetailViewModel
import dagger.android.AndroidInjector
import dagger.hilt.android.internal.lifecycle.HiltViewModelComponents
import dagger.internal.Provider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.compose.ui.util.ReactionIconFactory
import io.noties.markwon.Markwon
import java.time.Clock
import java.util.function.Function
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The program's component, written by hand in the place of Dagger's generated one: it builds each
 * object once through the checked-in `X_Factory` classes (constructors only where no factory was
 * checked in) and fills activities and fragments through their checked-in `X_MembersInjector`.
 */
class AppComponent(val application: Application) {

    /**
     * A getter over application, so every object built with context gets the application itself
     * rather than an activity, and holding it keeps no screen alive.
     */
    val context: Context get() = application

    /**
     * Fixed at DEFAULT; the only reader here is the ReactNativeFragment injector, which gets it
     * through a provider.
     */
    val applicationMode = VallelixApplication.Companion.ApplicationMode.DEFAULT

    // ---- settings and session ----
    val environment by lazy { Environment.fromSettings() }
    /**
     * One SharedStorageUtils for the whole app: the HTTP client, most repositories, many use cases
     * and several injectors all take this same instance.
     */
    val sharedStorageUtils by lazy { SharedStorageUtils(application) }
    /**
     * Built from the application alone and shared by the announcement repositories, the network
     * repository, the profile delegates and many interactors.
     */
    val sharedPreferenceRepository by lazy { SharedPreferenceRepository(application) }
    /**
     * The shared Logger handed to most objects built here.
     */
    val logger by lazy { Logger() }

    // ---- network ----
    private val networkModule = NetworkModule()
    /**
     * One Gson for the app: Retrofit, the database handler, the local feature toggles, tracking,
     * the Stream chat service and the task and journey update listeners all take this instance.
     */
    val gson by lazy { networkModule.provideGson() }
    /**
     * Read only by the database handler below.
     */
    val localJson by lazy { networkModule.provideLocalJson() }
    /**
     * Read only by vallelixServiceKtx, which is built on this serializer rather than on gson.
     */
    val networkJson by lazy { networkModule.provideNetworkJson() }
    /**
     * The one HTTP client, built with sharedStorageUtils; Retrofit, vallelixServiceKtx, the Stream
     * chat service, the file repository and the emitter socket all share it.
     */
    val okHttpClient by lazy { networkModule.provideOkHttpClient(sharedStorageUtils) }
    /**
     * Built from okHttpClient, gson and environment, so the first read of any service below also
     * builds those three; every retrofit.create call in this class, for search, tracking, devices
     * and journeys, uses this one instance.
     */
    val retrofit by lazy { networkModule.provideRetrofit(okHttpClient, gson, environment) }
    /**
     * Each service from here down to pollService is made once from the shared retrofit and then
     * reused by every object that takes it.
     */
    val vallelixService by lazy { networkModule.provideVallelixService(retrofit) }
    val vallelixServiceCo by lazy { networkModule.provideVallelixServiceCo(retrofit) }
    val userService by lazy { networkModule.provideUserService(retrofit) }
    val chatService by lazy { networkModule.provideChatService(retrofit) }
    val groupService by lazy { networkModule.provideGroupService(retrofit) }
    val messageService by lazy { networkModule.provideMessageService(retrofit) }
    val translationService by lazy { networkModule.provideTranslationService(retrofit) }
    val timelineService by lazy { networkModule.provideTimelineService(retrofit) }
    val pollService by lazy { networkModule.providePollService(retrofit) }
    /**
     * Goes through the module's static provider with the module instance, and like the plain
     * provide calls above it is made from retrofit.
     */
    val journeyTranslationService by lazy {
        NetworkModule_ProvideJourneyTranslationServiceFactory.provideJourneyTranslationService(networkModule, retrofit)
    }
    /**
     * Not made from retrofit: the provider gets the client, networkJson and environment itself, so
     * this service decodes with networkJson; the only reader here is the alert repository built in
     * the AlertsFragment injector.
     */
    val vallelixServiceKtx by lazy {
        NetworkModule_ProvideVallelixServiceKtxFactory.provideVallelixServiceKtx(networkModule, okHttpClient, networkJson, environment)
    }
    /**
     * Also bypasses retrofit, being built from the shared client, gson and environment; the Stream
     * token and user sync use cases call it.
     */
    val streamChatService by lazy {
        NetworkModule_ProvideStreamChatServiceFactory.provideStreamChatService(networkModule, okHttpClient, gson, environment)
    }

    // ---- local store and repositories ----
    val dbUpdateTrigger by lazy { DBUpdateTrigger() }
    /**
     * The local feature toggles; reading dbHandler builds them first, and the force-update manager
     * and featureToggleRepositoryCo hold this same instance.
     */
    val localFeatureToggleRepositoryCo by lazy { LocalFeatureToggleRepositoryCo(application, gson, environment) }
    /**
     * Wraps the same local Co repository, so callers of either type go through one instance of
     * local toggles.
     */
    val localFeatureToggleRepository by lazy { LocalFeatureToggleRepository(localFeatureToggleRepositoryCo) }
    /**
     * The one IDBHandler that every repository and use case here reads; its provider gets a new
     * AppModule, the local toggles, the update trigger and both JSON tools, and reading it first
     * builds each of those.
     */
    val dbHandler: IDBHandler by lazy {
        AppModule_ProvideIDbHandlerFactory.provideIDbHandler(
            AppModule(), application, localFeatureToggleRepository, dbUpdateTrigger, gson, localJson
        )
    }
    /**
     * Shared by the translate, auto-translation, cache clearing, page translation, banner and many
     * detail interactors, so all of them hold one instance.
     */
    val messageTranslationRepository by lazy { MessageTranslationRepository() }
    /**
     * Likewise shared by journey translation, page translation and the cache clearing in the
     * preferences settings.
     */
    val journeyTranslationRepository by lazy { JourneyTranslationRepository() }
    /**
     * Shared by both conversation view models and the chat title use case.
     */
    val chatRepository by lazy { ChatRepository() }
    /**
     * The timeline repository and the pinned-message loader hold this same instance.
     */
    val pinnedMessagesRepository by lazy { PinnedMessagesRepository(dbHandler) }
    /**
     * Shared by the timeline view model, the feed screen view model and the feed sorting use case.
     */
    val timelineRepository by lazy { TimelineRepository(dbHandler, pinnedMessagesRepository, timelineService, sharedStorageUtils) }
    val presenceDndRepository by lazy { PresenceDndRepository() }
    /**
     * One instance, built from the translation repository and the database handler, handed to the
     * message repository and the timeline, comment, task and pinned-message loaders.
     */
    val saveMessageAutoTranslationUseCase by lazy {
        SaveMessageAutoTranslationUseCase_Factory.newInstance(messageTranslationRepository, dbHandler)
    }
    /**
     * Built through RepositoryModule with a new embed provider; this one repository then serves
     * every message screen, the translate use cases and the custom page.
     */
    val messageRepository by lazy {
        RepositoryModule_ProvideMessageRepositoryFactory.provideMessageRepository(
            RepositoryModule(), vallelixService, dbHandler, MessageDetailEmbedProvider(), saveMessageAutoTranslationUseCase
        )
    }
    /**
     * One UserRepository for all user reads and writes, built from the database handler, its
     * update trigger and both services that deal with users.
     */
    val userRepository by lazy { UserRepository(dbHandler, dbUpdateTrigger, vallelixService, userService) }
    /**
     * The coroutine network repository; the Rx one, the remote feature toggles, the Stream token
     * provider and most interactors read this instance.
     */
    val networkRepositoryCo by lazy {
        NetworkRepositoryCo(vallelixServiceCo, dbHandler, dbUpdateTrigger, sharedStorageUtils, sharedPreferenceRepository)
    }
    /**
     * Delegates to networkRepositoryCo, so Rx callers and coroutine callers share one repository.
     */
    val networkRepositoryRx by lazy { NetworkRepositoryRx(networkRepositoryCo) }
    /**
     * Combines the network repository with the local toggles, so this and
     * localFeatureToggleRepository sit on the same local instance.
     */
    val featureToggleRepositoryCo by lazy { FeatureToggleRepositoryCo(networkRepositoryCo, localFeatureToggleRepositoryCo) }
    /**
     * Wraps featureToggleRepositoryCo; only ParseUrlForNavigationUseCase and SettingsAboutFragment
     * take this form, every other reader here gets the Co one.
     */
    val featureToggleRepository by lazy { FeatureToggleRepository(featureToggleRepositoryCo) }

    // ---- services ----
    val navigationService by lazy { NavigationService(sharedStorageUtils, dbHandler) }
    /**
     * Shared by the main and more-menu interactors.
     */
    val membershipsService by lazy { MembershipsService(groupService) }
    /**
     * Shared by the main interactor and the DND view model.
     */
    val dndService by lazy { DndService(vallelixServiceCo, dbHandler, sharedStorageUtils) }
    /**
     * Read by the main interactor and, wrapped in a new BadgeServiceDelegate on each injection, by
     * NewMainActivity.
     */
    val badgeService by lazy { BadgeService(application) }
    /**
     * One socket on the shared client: the main interactor, the conversations list and every task
     * and journey update listener built below take it.
     */
    val emitterSocket by lazy { EmitterSocket(okHttpClient, environment) }
    /**
     * Read only by listenForTimelineUpdatesUseCase.
     */
    val timelineWatcher by lazy { TimelineWatcher(vallelixServiceCo) }
    /**
     * One instance, set into the knowledge base, custom page, alerts and people list screens and
     * passed to several interactors.
     */
    val analyticsWrapper by lazy { AnalyticsWrapper() }

    // ---- knowledge base: its categories and pages ----
    val knowledgeBaseCategoriesRepository by lazy { KnowledgeBaseCategoriesRepository(vallelixServiceCo) }
    /**
     * Both knowledge-base repositories are lazies, so each knowledge-base view model built below
     * works on the same two instances.
     */
    val knowledgeBasePagesRepository by lazy { KnowledgeBasePagesRepository(vallelixServiceCo) }
    // ---- global search ----
    val searchService: SearchService by lazy { retrofit.create(SearchService::class.java) }
    /**
     * The two search repositories are lazies, so each new GlobalSearchViewModel works on the same
     * instances as the ones made before it.
     */
    val globalSearchRepository by lazy { GlobalSearchRepository() }
    val globalSearchAllResultsRepository by lazy { GlobalSearchAllResultsRepository() }
    /**
     * Handed to both search use cases and to the view model itself, so all three hold this one
     * instance.
     */
    val globalSearchQueryProvider by lazy { GlobalSearchQueryProvider() }
    /**
     * One Markwon built for the application; the main, compose-wrapper and markdown composer
     * activities get this same instance.
     */
    val markwon: Markwon by lazy { Markwon.create(application) }
    /**
     * One instance injected into both the main and the compose-wrapper activities.
     */
    val streamChatComponentFactory by lazy { StreamChatComponentFactory() }
    /** One store client for the app, so the update check at the start and the force-update screen ask the same one. */
    val appUpdateManager by lazy { AppUpdateModule.provideAppUpdateManager(application) }
    /**
     * Built on the single appUpdateManager above with a new Play Services checker;
     * SettingsAboutFragment and ForceUpdateActivity both get this one helper.
     */
    val appUpdateHelper by lazy { AppUpdateHelper_Factory.newInstance(appUpdateManager, DefaultPlayServicesAvailabilityChecker(application), logger) }
    /**
     * Reads time through the system clock in the default zone; only ForceUpdateActivity receives
     * it.
     */
    val forceUpdateManager by lazy {
        ForceUpdateManager_Factory.newInstance(application, sharedStorageUtils, localFeatureToggleRepositoryCo, logger, Clock.systemDefaultZone())
    }
    /**
     * Read only by the SAML bridge use case in the more-menu view model.
     */
    val samlService by lazy { networkModule.provideSamlService(retrofit) }

    // ---- messages, groups, files ----
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Read only by the comments flow use case below.
     */
    val commentsRepository by lazy { CommentsRepository(dbHandler) }
    /**
     * Shared by the group use cases, the profile delegates, the files screen and compose message.
     */
    val groupRepository by lazy { GroupRepository(dbHandler) }
    /**
     * Built on vallelixService and the shared HTTP client; the cover, avatar, upload and
     * compose-message objects below all take it.
     */
    val fileRepository by lazy { FileRepositoryImpl(vallelixService, okHttpClient) }
    /**
     * A separate object from fileRepository, built on vallelixServiceCo; the files screen and
     * files list interactors use it.
     */
    val filesRepository by lazy { FilesRepository(vallelixServiceCo, sharedStorageUtils) }
    /**
     * Built once with a new embed provider; group profile, join and leave, cover, avatar and
     * compose interactors all call this instance.
     */
    val getGroupUseCase by lazy {
        GetGroupUseCase_Factory.newInstance(groupService, groupRepository, dbHandler, GroupDetailEmbedProvider())
    }
    /**
     * Shared by the timeline listener and the pin use case, so both hold one instance.
     */
    val loadPinnedMessagesUseCase by lazy {
        LoadPinnedMessagesUseCase_Factory.newInstance(timelineService, pinnedMessagesRepository, saveMessageAutoTranslationUseCase)
    }
    /**
     * Shared by the timeline listener and changeReactionUseCase.
     */
    val messageReactionLocalUpdateUseCase by lazy { MessageReactionLocalUpdateUseCase_Factory.newInstance(dbHandler, logger) }
    /**
     * Reading it builds the watcher, the message repository and the pinned-message loader; its
     * DeleteMessageUseCaseRx is made once, since the whole lazy block runs once.
     */
    val listenForTimelineUpdatesUseCase by lazy {
        ListenForTimelineUpdatesUseCase_Factory.newInstance(
            dbHandler, timelineWatcher, messageRepository, DeleteMessageUseCaseRx(), ioDispatcher, logger,
            loadPinnedMessagesUseCase, messageReactionLocalUpdateUseCase
        )
    }
    /**
     * The reaction, vote, delete, pin, lock, subscribe and event status use cases from here on are
     * read only by the message actions delegate.
     */
    val changeReactionUseCase by lazy { ChangeReactionUseCase(vallelixServiceCo, messageReactionLocalUpdateUseCase) }
    val votePollUseCase by lazy { VotePollUseCase(dbHandler, pollService) }
    val deleteMessageUseCase by lazy { DeleteMessageUseCase(vallelixServiceCo, dbHandler) }
    /**
     * Reads loadMessageUseCase, declared further down; lazy fields resolve when first read, so
     * their order among themselves does not matter.
     */
    val pinMessageUseCase by lazy { PinMessageUseCase(vallelixServiceCo, dbHandler, loadMessageUseCase, loadPinnedMessagesUseCase) }
    val lockMessageUseCase by lazy { LockMessageUseCase(vallelixServiceCo, dbHandler) }
    val subscribeMessageUseCase by lazy { SubscribeMessageUseCase(vallelixServiceCo, dbHandler) }
    val changeEventStatusUseCase by lazy { ChangeEventStatusUseCase(vallelixServiceCo, dbHandler) }

    // ---- chat (Stream) ----
    val dateTimeProvider by lazy { DateTimeProvider() }
    /**
     * userRepository fills two parameters of the use case.
     */
    val getUserUseCaseCo by lazy {
        GetUserUseCaseCo_Factory.newInstance(userRepository, userRepository, dateTimeProvider, presenceDndRepository, dbHandler)
    }
    /**
     * Shared by the token provider, the user manager and the disconnect use case.
     */
    val streamCredentialsRepository by lazy {
        StreamChatModule_ProvideStreamCredentialsRepositoryFactory.provideStreamCredentialsRepository(sharedStorageUtils, logger)
    }
    /**
     * Shared by the token provider and the user manager, which both take this one instance.
     */
    val getStreamTokenUseCase by lazy { GetStreamTokenUseCase_Factory.newInstance(streamChatService) }
    /**
     * Shared by the chat client's notification config, the user manager and the disconnect use
     * case.
     */
    val streamTokenProvider by lazy {
        StreamTokenProvider_Factory.newInstance(
            streamCredentialsRepository, getStreamTokenUseCase, networkRepositoryCo, featureToggleRepositoryCo, logger
        )
    }
    /**
     * One manager, handed both to the chat client's notification handler and to
     * FirebaseMessagingService.
     */
    val streamNotificationManager by lazy {
        StreamChatModule_ProvideStreamNotificationManagerFactory.provideStreamNotificationManager(application, logger)
    }
    /**
     * Reading it builds the whole Stream setup: token provider, credentials, network and toggle
     * repositories, notification manager and the API key from environment.
     */
    val chatClient: ChatClient by lazy {
        // Built once inside this lazy and passed both to the client and to the notification
        // handler factory, so both get one config object.
        val notificationConfig = StreamChatModule_ProvideNotificationConfigFactory.provideNotificationConfig(streamTokenProvider)
        StreamChatModule_ProvideChatClientFactory.provideChatClient(
            application,
            StreamChatModule_ProvideOfflinePluginFactoryFactory.provideOfflinePluginFactory(application),
            StreamChatModule_ProvideStatePluginFactoryFactory.provideStatePluginFactory(application),
            notificationConfig,
            StreamChatModule_ProvideNotificationHandlerFactoryFactory.provideNotificationHandlerFactory(
                application, notificationConfig, streamNotificationManager
            ),
            StreamChatModule_ProvideStreamApiKeyFactory.provideStreamApiKey(environment, StreamApiKeyProvider())
        )
    }
    /**
     * The connect and disconnect use cases share this one manager with the client above.
     */
    val streamUserManager by lazy {
        StreamChatModule_ProvideStreamUserManagerFactory.provideStreamUserManager(
            chatClient, streamCredentialsRepository, streamTokenProvider, getStreamTokenUseCase
        )
    }
    /**
     * Built on userRepository and getUserUseCaseCo; the channel manager takes it.
     */
    val getUsersByIdsUseCase by lazy { GetUsersByIdsUseCase_Factory.newInstance(userRepository, getUserUseCaseCo) }
    /**
     * One channel manager for adding members, handling failures and creating channels in the chat
     * view models.
     */
    val streamChannelManager by lazy {
        StreamChatModule_ProvideStreamChannelManagerFactory.provideStreamChannelManager(
            chatClient, networkRepositoryCo, getUsersByIdsUseCase, logger
        )
    }
    /**
     * Shared by the main interactor and the chat details and thread interactors.
     */
    val streamErrorLogger by lazy { StreamErrorLogger_Factory.newInstance(logger) }
    /**
     * Shared by the main view model and the chat details view model.
     */
    val streamErrorFormatter by lazy { StreamErrorFormatter_Factory.newInstance(application) }
    /**
     * Shared by the main interactor; built on the one chatClient.
     */
    val streamChatBadgeCountUseCase by lazy { StreamChatBadgeCountUseCase_Factory.newInstance(chatClient) }
    /**
     * Read only by the main interactor.
     */
    val streamConnectUserUseCase by lazy {
        StreamConnectUserUseCase_Factory.newInstance(userRepository, networkRepositoryCo, streamUserManager)
    }
    /**
     * Shared by the main interactor and the failure use cases in both chat view models.
     */
    val streamUserSyncUseCase by lazy { StreamUserSyncUseCase_Factory.newInstance(streamChatService) }
    val streamGetUserToSyncUseCase by lazy { StreamGetUserToSyncUseCase(userRepository) }
    val streamStatusSyncUseCase by lazy { StreamStatusSyncUseCase(userRepository, chatClient) }
    val streamDisconnectUserUseCase by lazy {
        StreamDisconnectUserUseCase_Factory.newInstance(
            chatClient, streamUserManager, streamTokenProvider, streamCredentialsRepository, logger
        )
    }

    // ---- use cases, mappers and delegates of the screens ----
    val dateUtil by lazy { DateUtil() }
    /**
     * Shared by the top bar, list, compose and task mappers' readers.
     */
    val commonMappers by lazy { CommonMappers() }
    val feedMappers by lazy { FeedMappers(dateUtil) }
    val commentMappers by lazy { CommentMappers(dateUtil) }
    /**
     * Shared by the main view model and the compose-wrapper activity.
     */
    val themeMappers by lazy { ThemeMappers() }
    /**
     * Built on the application; shared by mappers, interactors, view models and fragments.
     */
    val stringProvider by lazy { StringProvider(application) }
    val fileHelper by lazy { FileHelper(application) }
    /**
     * Shared by the top bar, timeline, list and profile interactors.
     */
    val pronounsRepository by lazy { PronounsRepository(vallelixServiceCo, sharedStorageUtils) }
    /**
     * One instance read by the main interactor and by the lockout check built with it, so both
     * hold the same repository.
     */
    val lockoutRepository by lazy { LockoutRepository() }
    val trackingRepository by lazy { TrackingRepository(application, gson) }
    /**
     * Made directly from retrofit; read only by the tracking consent use case in the main
     * interactor.
     */
    val trackingService: TrackingService by lazy { retrofit.create(TrackingService::class.java) }
    /**
     * Both announcement repositories take the same three arguments but are separate objects.
     */
    val featureAnnouncementRepository by lazy {
        FeatureAnnouncementRepository(vallelixServiceCo, sharedStorageUtils, sharedPreferenceRepository)
    }
    val platformAnnouncementRepository by lazy {
        PlatformAnnouncementRepository(vallelixServiceCo, sharedStorageUtils, sharedPreferenceRepository)
    }
    /**
     * Built once with its own embed provider; many detail, compose and options interactors reuse
     * it.
     */
    val loadMessageUseCase by lazy {
        LoadMessageUseCase_Factory.newInstance(
            dbHandler, pollService, MessageDetailEmbedProvider(), messageService, saveMessageAutoTranslationUseCase
        )
    }
    val unVotePollUseCase by lazy { UnVotePollUseCase(dbHandler, pollService) }
    /**
     * Bundles a new URL parser built on both forms of the network and feature toggle repositories,
     * a file getter, a permission check and another embed provider; the timeline, poll, event,
     * chat thread and main interactors share the result.
     */
    val getNavigationFromUrlAndDownloadFileUseCaseCo by lazy {
        GetNavigationFromUrlAndDownloadFileUseCaseCo_Factory.newInstance(
            ParseUrlForNavigationUseCase(networkRepositoryRx, featureToggleRepository, networkRepositoryCo, featureToggleRepositoryCo),
            networkRepositoryCo, GetFileUseCaseCo(vallelixServiceCo), CheckPermissionsUseCase(application),
            messageService, MessageDetailEmbedProvider()
        )
    }
    /**
     * Shared by the news, thread, update and comments objects.
     */
    val translateMessageUseCase by lazy {
        TranslateMessageUseCase_Factory.newInstance(translationService, messageTranslationRepository, messageRepository)
    }
    val getMessageActiveTranslationUseCase by lazy {
        GetMessageActiveTranslationUseCase_Factory.newInstance(messageTranslationRepository)
    }
    /**
     * Shared by the compose message, user list and select users interactors.
     */
    val loadUsersUseCase by lazy { LoadUsersUseCase(userService, userRepository) }
    val flushFeedUseCase by lazy { FlushFeedUseCase_Factory.newInstance(dbHandler) }
    /**
     * Shared with the feed screen view model, so both hold one sorting instance and one flush use
     * case.
     */
    val selectFeedSortingUseCase by lazy { SelectFeedSortingUseCase_Factory.newInstance(timelineRepository, flushFeedUseCase) }
    val getComposeOptionsUseCase by lazy { GetComposeOptionsUseCase(networkRepositoryCo) }
    /**
     * A getter: each read builds a new delegate, so each message view model and each task
     * interactor gets its own; the use cases inside are the shared lazies above, except the two
     * Allow use cases, which are new each time.
     */
    val messageActionsInteractorDelegate: MessageActionsInteractorDelegate
        get() = MessageActionsInteractorDelegate(
            sharedStorageUtils, dbHandler, featureToggleRepositoryCo, changeReactionUseCase, deleteMessageUseCase,
            pinMessageUseCase, lockMessageUseCase, subscribeMessageUseCase,
            AllowCommentsForMessageUseCase(vallelixServiceCo, dbHandler, featureToggleRepositoryCo),
            AllowReactionsForMessageUseCase(vallelixServiceCo, dbHandler),
            unVotePollUseCase, votePollUseCase, changeEventStatusUseCase, ioDispatcher
        )
    /**
     * A getter like the one above: the news, event, cover image and user profile view models each
     * get a new delegate with a new upload use case.
     */
    val uploadCoverImageInteractorDelegate: UploadCoverImageInteractorDelegate
        get() = UploadCoverImageInteractorDelegate_Factory.newInstance(
            UploadCoverImageUseCase_Factory.newInstance(fileRepository), sharedStorageUtils, fileHelper, ioDispatcher
        )
    /**
     * A new delegate on each read, for the news and compose message view models.
     */
    val uploadsInteractorDelegate: UploadsInteractorDelegate
        get() = UploadsInteractorDelegate(application, fileRepository, sharedStorageUtils, fileHelper, ioDispatcher)

    // ---- profiles: the image and options delegates of the user and group profile view models ----
    val coverImageOptionsInteractorDelegate: CoverImageOptionsInteractorDelegate
        get() = CoverImageOptionsInteractorDelegate(
            userRepository, groupRepository,
            UpdateUserCoverUseCase_Factory.newInstance(fileRepository, userRepository, dateTimeProvider),
            UpdateGroupCoverUseCase_Factory.newInstance(groupService, getGroupUseCase),
            ResetUserCoverImageUseCase_Factory.newInstance(userRepository, userRepository, userService, dateTimeProvider),
            ResetGroupCoverImageUseCase_Factory.newInstance(groupService, getGroupUseCase),
            sharedPreferenceRepository, ioDispatcher
        )
    /**
     * A new delegate on each read, like coverImageOptionsInteractorDelegate; its four image use
     * cases are new each time too.
     */
    val avatarImageOptionsInteractorDelegate: AvatarImageOptionsInteractorDelegate
        get() = AvatarImageOptionsInteractorDelegate(
            userRepository, groupRepository,
            UpdateUserAvatarUseCase_Factory.newInstance(fileRepository, userRepository, dateTimeProvider, logger),
            UpdateGroupAvatarUseCase_Factory.newInstance(fileRepository, groupService, getGroupUseCase),
            ResetUserAvatarUseCase_Factory.newInstance(userRepository, userRepository, dateTimeProvider),
            ResetGroupAvatarUseCase_Factory.newInstance(groupService, getGroupUseCase),
            fileHelper, FileUtils, Logger(), sharedPreferenceRepository, ioDispatcher
        )
    /**
     * A getter: each group and user profile view model gets its own options delegate.
     */
    internal val profileOptionsInteractorDelegate: ProfileOptionsInteractorDelegate
        get() = ProfileOptionsInteractorDelegate_Factory.newInstance(
            GetProfileOptionsUseCase_Factory.newInstance(userRepository, groupRepository),
            groupRepository, sharedPreferenceRepository, GetGroupTypesUseCase(dbHandler), logger, ioDispatcher
        )
    /**
     * A lazy, unlike the delegates above, so the two profile view models share one mapper.
     */
    val profileOptionUiMappers by lazy { ProfileOptionUiMappers_Factory.newInstance(ProfileOptionStringProvider_Factory.newInstance(application)) }

    /**
     * Shared by the organizations use case and the user profile view models, so they hold one
     * instance.
     */
    val userOrganizationsRepository by lazy { UserOrganizationsRepository() }
    /**
     * Passed twice to the user profile view model: to its interactor and to the view model itself.
     */
    val presenceService by lazy { PresenceService(vallelixServiceCo) }
    val userProfileMappers by lazy { UserProfileMappers(stringProvider) }
    val getUserOrganizationsUseCase by lazy { GetUserOrganizationsUseCase(groupService, userRepository, userOrganizationsRepository) }

    // ---- tasks ----
    val taskService by lazy { networkModule.provideTaskService(retrofit) }
    val taskRepository by lazy { TaskRepository(dbHandler) }
    /**
     * Saves fetched tasks through a new SaveTaskUseCase on the shared database handler; the task
     * status update and task details reuse this instance.
     */
    val fetchAndStoreTaskUseCase by lazy {
        FetchAndStoreTaskUseCase_Factory.newInstance(taskService, SaveTaskUseCase(dbHandler), taskRepository, saveMessageAutoTranslationUseCase)
    }
    val taskUiMapper by lazy { TaskUiMapper(stringProvider, dateUtil, commonMappers) }

    /** The interactor of a task's details (a new one for each screen, as the view models are). */
    internal fun taskDetailInteractor(): TaskDetailInteractor = TaskDetailInteractor_Factory.newInstance(
        taskRepository, fetchAndStoreTaskUseCase, ListenForTaskUpdatesUseCase(emitterSocket, gson), sharedStorageUtils,
        UpdateTaskStatusUseCase(taskService, fetchAndStoreTaskUseCase), DeleteTaskUseCase(taskService, dbHandler), userRepository,
        featureToggleRepositoryCo, analyticsWrapper, messageActionsInteractorDelegate, networkRepositoryCo, messageRepository,
        getMessageActiveTranslationUseCase
    )

    // ---- push ----
    val pushProvider by lazy { PushProvider(application) }
    /**
     * Builds the device repository on its own DeviceService from the shared retrofit;
     * UpdateDeviceUseCase and PushRegistrar both log through the shared logger.
     */
    val pushRegistrar by lazy {
        PushRegistrar(
            UpdateDeviceUseCase(
                DeviceRepository(retrofit.create(DeviceService::class.java), sharedStorageUtils, application),
                DeviceToNotificationSettingMapper(), BuildConfigWrapper(), logger
            ),
            logger
        )
    }

    // ---- React Native ----
    val reactInstanceManager by lazy { ReactNativeBaseActivityModule().provideReactInstanceManager(application) }
    /**
     * Finds a creator by the exact class asked for; getValue throws NoSuchElementException for a
     * class not in viewModels. createSavedStateHandle needs the saved-state and view-model-store
     * owner keys in the extras and throws without them, though no creator in the map reads the
     * handle it gets.
     */
    val viewModelsFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // The cast holds only while each entry's creator returns an instance of its key class; new
        // entries must keep that.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            viewModels.getValue(modelClass)(extras.createSavedStateHandle()) as T
    }

    // ---- the main screen ----
    val mainInteractor: MainInteractor
        get() = MainInteractor_Factory.newInstance(
            sharedStorageUtils, userRepository, networkRepositoryCo,
            HandlePushNotificationUseCase(messageService, MessageDetailEmbedProvider()), lockoutRepository,
            getNavigationFromUrlAndDownloadFileUseCaseCo, logger, membershipsService, badgeService, dndService,
            emitterSocket, SubmitStatusUseCase(vallelixServiceCo, sharedStorageUtils),
            CheckIsUserLockedOutUseCase(featureToggleRepositoryCo, lockoutRepository),
            CheckUserConsentForTrackingUseCase(featureToggleRepositoryCo, dbHandler),
            AcceptConsentForTrackingUseCase(trackingService, trackingRepository, dbHandler),
            navigationService, UpdateNetworkColorUseCase(), streamConnectUserUseCase, streamChatBadgeCountUseCase,
            featureToggleRepositoryCo, streamStatusSyncUseCase, streamGetUserToSyncUseCase, streamUserSyncUseCase,
            streamErrorLogger
        )

    // ---- view models (hiltViewModel() and the Hilt_ activities' view-model factories) ----
    private val viewModels: Map<Class<*>, (SavedStateHandle) -> ViewModel> = mapOf(
        FragmentBridgeViewModel::class.java to { FragmentBridgeViewModel() },
        GlobalSearchViewModel::class.java to {
            // Each creation builds new search use cases and a new navigation handler around the
            // shared repositories and query provider.
            GlobalSearchViewModel(
                GlobalSearchUseCase_Factory.newInstance(
                    searchService, globalSearchRepository, globalSearchQueryProvider, GlobalSearchMapper(), featureToggleRepositoryCo, logger
                ),
                GlobalSearchForAllResultsUseCase_Factory.newInstance(
                    searchService, globalSearchAllResultsRepository, globalSearchQueryProvider, GlobalSearchMapper(), logger, ioDispatcher
                ),
                globalSearchQueryProvider,
                SearchNavigationHandler_Factory.newInstance(analyticsWrapper, featureToggleRepositoryCo),
                sharedStorageUtils,
            )
        },
        PreferencesSettingsViewModel::class.java to {
            // Everything here but the repositories is new per view model; the cache clearing use
            // case gets both translation repositories.
            PreferencesSettingsViewModel(
                PreferencesSettingsInteractor(
                    LoadUserPreferencesUseCase_Factory.newInstance(dbHandler),
                    UpdateTranslationPreferenceUseCase_Factory.newInstance(
                        UpdateUserProfileUseCase(userService), dbHandler,
                        ClearTranslationCacheUseCase_Factory.newInstance(messageTranslationRepository, journeyTranslationRepository)
                    ),
                    sharedPreferenceRepository,
                )
            )
        },
        MainViewModel::class.java to {
            // Reads the mainInteractor getter, so each MainViewModel has its own interactor built
            // around the shared services and socket.
            MainViewModel_Factory.newInstance(mainInteractor, fileHelper, themeMappers, streamErrorFormatter, ioDispatcher)
        },
        MainTopBarViewModel::class.java to {
            // Takes chatClient, so creating the top bar view model builds the whole Stream client
            // if nothing read it before.
            MainTopBarViewModel_Factory.newInstance(
                MainTopBarInteractor_Factory.newInstance(
                    userRepository, networkRepositoryCo, pronounsRepository, featureToggleRepositoryCo,
                    getComposeOptionsUseCase, sharedPreferenceRepository,
                    CheckIsAnnouncementAvailableUseCase(featureAnnouncementRepository), chatClient, ioDispatcher
                ),
                commonMappers, stringProvider
            )
        },
        TimelineViewModel::class.java to {
            // Shares listenForTimelineUpdatesUseCase, timelineRepository and
            // selectFeedSortingUseCase with other view models; the interactor, its flow and load
            // use cases and both actions delegates are new.
            TimelineViewModel(
                TimelineInteractor(
                    featureToggleRepositoryCo, networkRepositoryCo, pronounsRepository, listenForTimelineUpdatesUseCase,
                    GetTimelineFlowUseCase_Factory.newInstance(timelineRepository, saveMessageAutoTranslationUseCase),
                    LoadTimelineUseCase_Factory.newInstance(vallelixServiceCo, dbHandler, dateUtil, saveMessageAutoTranslationUseCase),
                    selectFeedSortingUseCase, timelineRepository, getGroupUseCase, getComposeOptionsUseCase,
                    messageTranslationRepository, userRepository, unVotePollUseCase, getNavigationFromUrlAndDownloadFileUseCaseCo,
                    messageActionsInteractorDelegate, sharedPreferenceRepository, ioDispatcher
                ),
                MessageActionsViewModelDelegate.Impl(application), feedMappers
            )
        },
        FeaturedViewModelCo::class.java to {
            FeaturedViewModelCo(
                GetFeaturedContentUseCase(vallelixServiceCo), GetFileViewableUrlUseCase(vallelixServiceCo),
                sharedPreferenceRepository, ioDispatcher
            )
        },
        FeedScreenViewModel::class.java to {
            // Holds the same timelineRepository and selectFeedSortingUseCase as TimelineViewModel.
            FeedScreenViewModel(timelineRepository, selectFeedSortingUseCase, featureAnnouncementRepository, ioDispatcher)
        },
        DndViewModel::class.java to { DndViewModel(dndService) },
        JourneyBannerViewModel::class.java to { JourneyBannerViewModel(networkRepositoryCo) },
        PlatformAnnouncementViewModel::class.java to { PlatformAnnouncementViewModel(platformAnnouncementRepository) },
        AutoTranslationBannerViewModel::class.java to {
            AutoTranslationBannerViewModel_Factory.newInstance(
                AutoTranslationBannerInteractor_Factory.newInstance(
                    sharedPreferenceRepository, userRepository, messageTranslationRepository
                )
            )
        },
        NewsListScreenViewModel::class.java to {
            // The news list and notifications view models build the same kind of interactor from
            // the same four arguments.
            NewsListScreenViewModel_Factory.newInstance(
                NewsListScreenInteractor_Factory.newInstance(userRepository, networkRepositoryCo, pronounsRepository, ioDispatcher),
                commonMappers
            )
        },
        NotificationsScreenViewModel::class.java to {
            NotificationsScreenViewModel_Factory.newInstance(
                NotificationsScreenInteractor_Factory.newInstance(userRepository, networkRepositoryCo, pronounsRepository, ioDispatcher),
                commonMappers
            )
        },
        ComposeLegacyBridgeViewModel::class.java to { ComposeLegacyBridgeViewModel() },
        KnowledgeBaseHomeViewModel::class.java to {
            // KnowledgeBasePagesInteractorDelegate is built new here and again for each pages view
            // model, both times on the shared pages repository.
            KnowledgeBaseHomeViewModel(
                KnowledgeBaseHomeInteractor_Factory.newInstance(
                    KnowledgeBasePagesInteractorDelegate(knowledgeBasePagesRepository, networkRepositoryCo),
                    networkRepositoryCo, featureToggleRepositoryCo
                ),
                logger, KnowledgeBaseMappers(), KnowledgeBasePagesViewModelDelegate.Impl()
            )
        },
        KnowledgeBasePagesViewModel::class.java to {
            KnowledgeBasePagesViewModel(
                KnowledgeBasePagesInteractorDelegate(knowledgeBasePagesRepository, networkRepositoryCo),
                KnowledgeBaseMappers(), KnowledgeBasePagesViewModelDelegate.Impl()
            )
        },
        KnowledgebaseSharedViewModel::class.java to { KnowledgebaseSharedViewModel(knowledgeBaseCategoriesRepository, networkRepositoryCo) },
        CustomPageViewModel::class.java to {
            // Each custom page view model gets a new JourneysRepository with a journey service
            // made from retrofit on the spot, plus new page translation use cases over the shared
            // translation repositories.
            CustomPageViewModel(
                CustomPageInteractor_Factory.newInstance(
                    FetchCustomPageUseCase(vallelixServiceCo), MarkPageAsViewedUseCase(vallelixServiceCo), HtmlBodyInteractorDelegateCo(),
                    featureToggleRepositoryCo,
                    JourneysRepository(dbHandler, dbUpdateTrigger, networkModule.provideJourneyService(retrofit), sharedStorageUtils, logger, ioDispatcher),
                    messageRepository,
                    GetPageTranslationUseCase(messageRepository, journeyTranslationRepository, messageTranslationRepository),
                    TranslatePageUseCase(translationService, messageTranslationRepository, messageRepository),
                    TranslateJourneyUseCase(journeyTranslationService, journeyTranslationRepository),
                    messageTranslationRepository, journeyTranslationRepository,
                    InitializeJourneyTranslationStateUseCase(journeyTranslationRepository),
                    java.time.Clock.systemDefaultZone(), ioDispatcher
                ),
                networkRepositoryCo, logger
            )
        },
        NewsDetailViewModel::class.java to {
            // LoadMessageWithTranslationUseCase and the read-marking use cases are new per view
            // model; loadMessageUseCase is passed directly and also inside
            // AcknowledgeNewsReadUseCase.
            NewsDetailViewModel(
                NewsInteractor_Factory.newInstance(
                    messageRepository,
                    LoadMessageWithTranslationUseCase(
                        messageRepository, translateMessageUseCase, getMessageActiveTranslationUseCase, sharedStorageUtils
                    ),
                    loadMessageUseCase, MarkMessageReadUseCaseRx(messageService), messageActionsInteractorDelegate,
                    HtmlBodyInteractorDelegateCo(), featureToggleRepositoryCo,
                    AcknowledgeNewsReadUseCase(messageService, loadMessageUseCase), userRepository, networkRepositoryCo,
                    pronounsRepository, sharedStorageUtils, AttachmentsInteractorDelegate(), getMessageActiveTranslationUseCase
                ),
                MessageActionsViewModelDelegate.Impl(application), feedMappers, application
            )
        },
        PollDetailViewModel::class.java to {
            PollDetailViewModel(
                PollDetailInteractor(
                    messageRepository, userRepository, loadMessageUseCase, unVotePollUseCase, messageTranslationRepository,
                    getNavigationFromUrlAndDownloadFileUseCaseCo, messageActionsInteractorDelegate, sharedStorageUtils, ioDispatcher
                ),
                MessageActionsViewModelDelegate.Impl(application), feedMappers
            )
        },
        EventDetailViewModel::class.java to {
            // Built like the poll interactor, with userService where that one has
            // unVotePollUseCase.
            EventDetailViewModel(
                EventDetailInteractor(
                    messageRepository, userRepository, userService, loadMessageUseCase, messageTranslationRepository,
                    getNavigationFromUrlAndDownloadFileUseCaseCo, messageActionsInteractorDelegate, sharedStorageUtils, ioDispatcher
                ),
                MessageActionsViewModelDelegate.Impl(application), feedMappers, application
            )
        },
        EventReminderSettingsViewModel::class.java to {
            EventReminderSettingsViewModel(
                EventReminderSettingsInteractor(vallelixServiceCo, sharedStorageUtils, ioDispatcher), application
            )
        },
        ComposePollViewModel::class.java to {
            // Each save use case here and below is new and gets its own embed provider.
            ComposePollViewModel(
                ComposePollInteractor(
                    userRepository, messageRepository, loadMessageUseCase, getGroupUseCase,
                    SavePollUseCase(vallelixServiceCo, messageService, MessageDetailEmbedProvider(), dbHandler), sharedStorageUtils
                )
            )
        },
        ComposeNewsViewModel::class.java to {
            // Unlike poll and event, the news interactor takes both the uploads and the cover
            // delegate.
            ComposeNewsViewModel(
                ComposeNewsInteractor(
                    userRepository, messageRepository, loadMessageUseCase, getGroupUseCase,
                    SaveNewsUseCase(vallelixServiceCo, messageService, MessageDetailEmbedProvider(), dbHandler),
                    uploadsInteractorDelegate, uploadCoverImageInteractorDelegate, sharedStorageUtils, ioDispatcher
                ),
                UploadsViewModelDelegate.Impl()
            )
        },
        ComposeEventViewModel::class.java to {
            // The event interactor takes only the cover delegate.
            ComposeEventViewModel(
                ComposeEventInteractor(
                    userRepository, messageRepository, loadMessageUseCase, getGroupUseCase,
                    SaveEventUseCase(vallelixServiceCo, messageService, MessageDetailEmbedProvider(), dbHandler),
                    uploadCoverImageInteractorDelegate, sharedStorageUtils, ioDispatcher
                )
            )
        },
        FilesScreenViewModel::class.java to {
            // GetGroupTypesUseCase is built new here and in several creators below, each time on
            // the shared database handler.
            FilesScreenViewModel(
                FilesScreenInteractor(networkRepositoryCo, groupRepository, GetGroupTypesUseCase(dbHandler), filesRepository, ioDispatcher),
                GroupUiMappers(), FilesUiMapper_Factory.newInstance(FilesStringProvider(application), dateUtil), logger
            )
        },
        FilesGroupListViewModel::class.java to {
            FilesGroupListViewModel(
                FilesGroupListInteractor(
                    GetFilesGroupsUseCase(vallelixServiceCo, dbHandler), GetGroupTypesUseCase(dbHandler), sharedStorageUtils, ioDispatcher
                ),
                GroupUiMappers(), logger
            )
        },
        FilesListViewModel::class.java to {
            FilesListViewModel_Factory.newInstance(
                FilesListInteractor_Factory.newInstance(
                    GetFilesUseCase(vallelixServiceCo), filesRepository, sharedPreferenceRepository, ioDispatcher
                ),
                FilesUiMapper_Factory.newInstance(FilesStringProvider(application), dateUtil), logger
            )
        },
        GroupSelectionViewModel::class.java to {
            GroupSelectionViewModel(GroupSelectionInteractor(groupService, userRepository, sharedStorageUtils))
        },
        UpdateDetailViewModel::class.java to {
            UpdateDetailViewModel(
                UpdateDetailInteractor(
                    messageRepository, loadMessageUseCase, userRepository, messageTranslationRepository,
                    translateMessageUseCase, sharedStorageUtils, messageActionsInteractorDelegate, ioDispatcher
                ),
                MessageActionsViewModelDelegate.Impl(application), feedMappers, application
            )
        },
        ThreadDetailViewModel::class.java to {
            // translateMessageUseCase is passed twice: inside the new
            // LoadMessageWithTranslationUseCase and directly to the interactor.
            ThreadDetailViewModel(
                ThreadInteractor_Factory.newInstance(
                    LoadMessageWithTranslationUseCase(
                        messageRepository, translateMessageUseCase, getMessageActiveTranslationUseCase, sharedStorageUtils
                    ),
                    loadMessageUseCase, messageRepository, MarkMessageReadUseCaseRx(messageService), messageActionsInteractorDelegate,
                    featureToggleRepositoryCo, userRepository, networkRepositoryCo, pronounsRepository,
                    InitComposeCommentsUseCase(messageRepository, userRepository), sharedStorageUtils, AttachmentsInteractorDelegate(),
                    messageTranslationRepository, translateMessageUseCase, ioDispatcher
                ),
                MessageActionsViewModelDelegate.Impl(application), commentMappers, application
            )
        },
        CommentsListViewModel::class.java to {
            // The three comment use cases are new per view model; the flow one reads
            // commentsRepository, the other two the message service and the database handler.
            CommentsListViewModel(
                CommentsListInteractor(
                    GetCommentsFlowUseCase_Factory.newInstance(commentsRepository, saveMessageAutoTranslationUseCase),
                    GetCommentsUseCase_Factory.newInstance(messageService, dbHandler, saveMessageAutoTranslationUseCase),
                    GetCommentRepliesUseCase_Factory.newInstance(messageService, dbHandler, saveMessageAutoTranslationUseCase),
                    messageRepository, userRepository, messageTranslationRepository, translateMessageUseCase,
                    sharedStorageUtils, messageActionsInteractorDelegate, ioDispatcher
                ),
                MessageActionsViewModelDelegate.Impl(application), commentMappers, application
            )
        },
        ComposeMessageViewModel::class.java to {
            ComposeMessageViewModel(
                ComposeMessageInteractor(
                    sharedStorageUtils, userRepository, messageRepository, groupRepository, getGroupUseCase, networkRepositoryCo,
                    loadUsersUseCase, commonMappers, fileRepository, PostCommentUseCase(vallelixServiceCo, dbHandler),
                    EditCommentUseCase(vallelixServiceCo, dbHandler),
                    PostUpdateUseCase(vallelixServiceCo, messageService, MessageDetailEmbedProvider(), dbHandler),
                    uploadsInteractorDelegate, ioDispatcher
                ),
                UploadsViewModelDelegate.Impl(), sharedStorageUtils
            )
        },
        MessageOptionsViewModel::class.java to {
            MessageOptionsViewModel(
                MessageOptionsInteractor(
                    GetMessageOptionsUseCase(application, messageRepository, loadMessageUseCase), sharedStorageUtils
                ),
                application
            )
        },
        ChatDetailsViewModel::class.java to {
            // streamChannelManager goes both to the add-members use case and to its failure use
            // case, so both act on one manager.
            ChatDetailsViewModel_Factory.newInstance(
                ChatDetailsInteractor_Factory.newInstance(
                    SubscribeToChannelMembersUseCase_Factory.newInstance(chatClient),
                    AddChannelMembersUseCase_Factory.newInstance(
                        streamChannelManager,
                        StreamHandleAddMembersFailureUseCase_Factory.newInstance(
                            networkRepositoryCo, streamUserSyncUseCase, streamChannelManager
                        )
                    ),
                    streamErrorLogger
                ),
                stringProvider, streamErrorFormatter
            )
        },
        ChatThreadViewModel::class.java to {
            // Built once per view model and passed both to the interactor and to the
            // create-failure use case, so both hold this same instance.
            val createChannel = StreamCreateChannelWithMembersUseCase_Factory.newInstance(userRepository, streamChannelManager)
            ChatThreadViewModel_Factory.newInstance(
                ChatThreadInteractor_Factory.newInstance(
                    createChannel,
                    StreamHandleCreateChannelFailureUseCase_Factory.newInstance(networkRepositoryCo, streamUserSyncUseCase, createChannel),
                    getNavigationFromUrlAndDownloadFileUseCaseCo, streamErrorLogger
                )
            )
        },
        UserListViewModel::class.java to {
            UserListViewModel_Factory.newInstance(
                UserListInteractor_Factory.newInstance(
                    loadUsersUseCase, userRepository, sharedPreferenceRepository, pronounsRepository, networkRepositoryCo, ioDispatcher
                ),
                commonMappers, logger
            )
        },
        SelectUsersViewModel::class.java to {
            SelectUsersViewModel(
                SelectUsersInteractor(userRepository, networkRepositoryCo, loadUsersUseCase, stringProvider, ioDispatcher),
                commonMappers, logger
            )
        },
        UploadCoverImageViewModel::class.java to {
            UploadCoverImageViewModel(uploadCoverImageInteractorDelegate)
        },
        MoreMenuViewModel::class.java to {
            // The menu repository and menu fetch use case are new per view model; the task and
            // journey update listeners each take the shared socket and gson.
            MoreMenuViewModel(
                MoreMenuInteractor_Factory.newInstance(
                    userRepository, networkRepositoryCo, dbHandler, membershipsService, MenuRepositoryCo(dbHandler, dbUpdateTrigger),
                    FetchAndStoreMenuUseCaseCo(vallelixServiceCo, dbHandler), featureToggleRepositoryCo,
                    CheckPermissionsUseCase(application), GetFileUseCaseCo(vallelixServiceCo), sharedPreferenceRepository,
                    ListenForTaskUpdatesUseCase(emitterSocket, gson), ListenForJourneyUpdatesUseCase(emitterSocket, gson),
                    GetSamlBridgeUriUseCase(samlService), logger
                ),
                FontAwesome()
            )
        },
        GroupProfileViewModel::class.java to {
            // The three interactor delegates come from getters and the three view-model delegates
            // are new Impl objects, so each group profile has its own set.
            GroupProfileViewModel(
                GroupProfileInteractor(
                    userRepository, groupRepository, getGroupUseCase, GetGroupTypesUseCase(dbHandler), getComposeOptionsUseCase,
                    JoinGroupUseCaseCo(groupService, getGroupUseCase, sharedStorageUtils),
                    LeaveGroupUseCaseCo(groupService, getGroupUseCase, sharedStorageUtils),
                    ConfigureGroupNotificationsUseCase_Factory.newInstance(groupService, groupRepository, dbHandler, GroupDetailEmbedProvider()),
                    sharedPreferenceRepository, profileOptionsInteractorDelegate, coverImageOptionsInteractorDelegate,
                    avatarImageOptionsInteractorDelegate, ioDispatcher
                ),
                GroupUiMappers(), stringProvider, logger, profileOptionUiMappers,
                ProfileOptionsViewModelDelegate.Impl(), CoverImageOptionsViewModelDelegate.Impl(), AvatarImageOptionsViewModelDelegate.Impl()
            )
        },
        GroupProfileDetailsViewModel::class.java to {
            GroupProfileDetailsViewModel_Factory.newInstance(
                GroupProfileDetailsInteractor_Factory.newInstance(
                    getGroupUseCase, groupRepository, sharedPreferenceRepository, GetGroupTypesUseCase(dbHandler), ioDispatcher
                ),
                GroupUiMappers(), logger
            )
        },
        UserProfileViewModel::class.java to {
            // Built like the group profile, with the upload-cover delegate added;
            // getUserUseCaseCo, presenceService and the organizations objects are the shared
            // lazies.
            UserProfileViewModel_Factory.newInstance(
                UserProfileInteractor_Factory.newInstance(
                    userRepository, networkRepositoryCo, pronounsRepository, getUserUseCaseCo, sharedStorageUtils, logger,
                    featureToggleRepositoryCo, getComposeOptionsUseCase, presenceDndRepository, presenceService,
                    getUserOrganizationsUseCase, userOrganizationsRepository, uploadCoverImageInteractorDelegate,
                    profileOptionsInteractorDelegate,
                    sharedPreferenceRepository, ReportUserUseCase(userService), coverImageOptionsInteractorDelegate,
                    avatarImageOptionsInteractorDelegate, ioDispatcher
                ),
                userProfileMappers, logger, presenceService, sharedStorageUtils, stringProvider,
                profileOptionUiMappers,
                ProfileOptionsViewModelDelegate.Impl(), CoverImageOptionsViewModelDelegate.Impl(), AvatarImageOptionsViewModelDelegate.Impl()
            )
        },
        UserProfileDetailsViewModel::class.java to {
            UserProfileDetailsViewModel(
                UserProfileDetailsInteractor(
                    userRepository, getUserUseCaseCo, sharedStorageUtils, getUserOrganizationsUseCase, userOrganizationsRepository,
                    GetGroupTypesUseCase(dbHandler), featureToggleRepositoryCo, networkRepositoryCo, ioDispatcher
                ),
                userProfileMappers, stringProvider, logger
            )
        },
        UserProfileOrganizationsViewModel::class.java to {
            UserProfileOrganizationsViewModel(
                application, sharedStorageUtils, getUserOrganizationsUseCase, userOrganizationsRepository,
                GetGroupTypesUseCase(dbHandler), logger, ioDispatcher
            )
        },
        GroupsListViewModel::class.java to { GroupsListViewModel(groupService, dbHandler, ioDispatcher) },
        AddBioViewModel::class.java to { AddBioViewModel(userRepository, sharedStorageUtils, dateTimeProvider) },
        ConversationsListViewModel::class.java to {
            // Takes the shared emitter socket as well as the chat service and chat repository.
            ConversationsListViewModel(chatService, chatRepository, networkRepositoryCo, userRepository, emitterSocket, logger)
        },
        ConversationThreadViewModel::class.java to {
            // Takes no socket; the title use case is new per view model, over the shared chat
            // service and repository.
            ConversationThreadViewModel(
                chatService, chatRepository, networkRepositoryCo, userRepository,
                UpdateChatTitleUseCase(chatService, chatRepository, ioDispatcher), logger
            )
        },
    )

    /** The component an activity hands to Hilt's view-model factories. */
    fun activityComponent(): Any =
        HiltViewModelComponents.activityComponent(viewModels.mapValues { (_, create) -> Function(create) })

    // ---- members injection ----
    /** Injectors of the Hilt_ and dagger-android activities and fragments, by class. */
    private val injectors: Map<Class<*>, (Any) -> Unit> = mapOf(
        KnowledgeBaseFragment::class.java to { instance ->
            instance as KnowledgeBaseFragment
            // This fragment gets plain field assignments rather than a members injector; its
            // featureToggleRepository field takes the Co repository.
            instance.analyticsWrapper = analyticsWrapper
            instance.featureToggleRepository = featureToggleRepositoryCo
        },
        CustomPageActivity::class.java to { instance -> (instance as CustomPageActivity).analyticsWrapper = analyticsWrapper },
        ComposeWrapperActivity::class.java to { instance ->
            ComposeWrapperActivity_MembersInjector.create(
                provider { analyticsWrapper }, provider { markwon }, provider { networkRepositoryCo }, provider { themeMappers },
                provider { sharedPreferenceRepository }, provider { featureToggleRepositoryCo },
                provider { HtmlMediaDimensionMapperImpl() }, provider { HtmlFileAttachmentMapperImpl() }, provider { OutOfSpecHTMLMapperImpl() },
                provider { HtmlImageCaptionMapperImpl() }, provider { chatClient }, provider { streamChatComponentFactory },
                provider { ReactionIconFactory.defaultFactory() }, provider { navigationService },
            ).injectMembers(instance as ComposeWrapperActivity)
        },
        MarkDownComposerActivity::class.java to { instance ->
            MarkDownComposerActivity_MembersInjector.create(provider { markwon }, provider { viewModelsFactory })
                .injectMembers(instance as MarkDownComposerActivity)
        },
        FirebaseMessagingService::class.java to { instance ->
            FirebaseMessagingService_MembersInjector.create(
                provider { logger }, provider { pushRegistrar }, provider { pushProvider }, provider { navigationService },
                provider { streamNotificationManager },
            ).injectMembers(instance as FirebaseMessagingService)
        },
        ReactNativeFragment::class.java to { instance ->
            ReactNativeFragment_MembersInjector.create(
                provider { reactInstanceManager }, provider { viewModelsFactory }, provider { applicationMode },
            ).injectMembers(instance as ReactNativeFragment)
        },
        SettingsFragment::class.java to { instance ->
            SettingsFragment_MembersInjector.create(
                provider { sharedStorageUtils }, provider { GetNetworkUseCase(networkRepositoryCo) }, provider { analyticsWrapper },
                provider { featureToggleRepositoryCo }
            ).injectMembers(instance as SettingsFragment)
        },
        SettingsAboutFragment::class.java to { instance ->
            SettingsAboutFragment_MembersInjector.create(
                provider { environment }, provider { localFeatureToggleRepository }, provider { featureToggleRepository },
                provider { networkRepositoryRx }, provider { userRepository }, provider { sharedStorageUtils },
                provider { appUpdateHelper },
                provider { logger }
            ).injectMembers(instance as SettingsAboutFragment)
        },
        NewMainActivity::class.java to { instance ->
            NewMainActivity_MembersInjector.create(
                provider { analyticsWrapper }, provider { logger }, provider { navigationService }, provider { markwon },
                provider { BadgeServiceDelegate(badgeService) }, provider { sharedStorageUtils }, provider { sharedPreferenceRepository },
                provider { environment }, provider { TrackingConsentMapper() }, provider { TemporaryFileCleanup.TemporaryFileCleanupDelegate() },
                provider { HtmlMediaDimensionMapperImpl() }, provider { HtmlFileAttachmentMapperImpl() }, provider { OutOfSpecHTMLMapperImpl() },
                provider { HtmlImageCaptionMapperImpl() }, provider { chatClient }, provider { featureToggleRepositoryCo },
                provider { streamChatComponentFactory }, provider { ReactionIconFactory.defaultFactory() }
            ).injectMembers(instance as NewMainActivity)
        },
        ForceUpdateActivity::class.java to { instance ->
            ForceUpdateActivity_MembersInjector.create(
                provider { appUpdateHelper },
                provider { networkRepositoryCo }, provider { sharedStorageUtils }, provider { forceUpdateManager },
                provider { localFeatureToggleRepositoryCo }
            ).injectMembers(instance as ForceUpdateActivity)
        },
        AlertsFragment::class.java to { instance ->
            val fragment = instance as AlertsFragment
            // A new alert repository for each AlertsFragment injected, on vallelixServiceKtx with
            // a new embed provider; every alert use case in the presenter shares it.
            val alertRepository = RepositoryModule().provideAlertRepository(vallelixServiceKtx, AlertListEmbedProvider())
            // A new presenter per fragment; its join and leave use cases are the non-Co ones,
            // built on groupService and the shared getGroupUseCase.
            fragment.alertsPresenter = AlertsPresenter(
                JoinGroupUseCase(groupService, getGroupUseCase), LeaveGroupUseCase(groupService, getGroupUseCase),
                GetAlertsUseCase(alertRepository), MarkAlertsReadUseCase(alertRepository, networkRepositoryCo, dateTimeProvider, logger),
                MarkAlertReadUseCase(alertRepository, logger), featureToggleRepositoryCo
            )
            // The remaining fields are set directly, each to a shared lazy.
            fragment.sharedStorageUtils = sharedStorageUtils
            fragment.networkRepositoryCo = networkRepositoryCo
            fragment.featureToggleRepository = featureToggleRepositoryCo
            fragment.analyticsWrapper = analyticsWrapper
        },
        PeopleListFragment::class.java to { instance -> (instance as PeopleListFragment).analyticsWrapper = analyticsWrapper },
        TabbedGroupListFragment::class.java to { instance ->
            TabbedGroupListFragment_MembersInjector.create(provider { stringProvider }, provider { sharedStorageUtils }, provider { dbHandler })
                .injectMembers(instance as TabbedGroupListFragment)
        },
        GroupsListFragment::class.java to { instance ->
            GroupsListFragment_MembersInjector.create(provider { featureToggleRepositoryCo }, provider { stringProvider })
                .injectMembers(instance as GroupsListFragment)
        },
        SearchActivity::class.java to { instance -> (instance as SearchActivity).searchService = searchService },
    )

    /** Fills [instance]'s injected fields; a class that has none has no injector. */
    fun inject(instance: Any) {
        // Looks up the exact runtime class: a subclass of a mapped class, or any class not in
        // injectors, is left untouched without an error; FirebaseMessagingService calls this from
        // its onCreate.
        injectors[instance.javaClass]?.invoke(instance)
    }

    /**
     * Unlike inject, fails at once: a class not in injectors throws IllegalArgumentException with
     * its name.
     */
    fun androidInjector(): AndroidInjector<Any> = AndroidInjector { instance ->
        val injector = injectors[instance.javaClass]
            ?: throw IllegalArgumentException("No injector for ${instance.javaClass.name}")
        injector(instance)
    }

    /**
     * Each get() runs the lambda again: for a lazy field it returns the one shared instance, for
     * an expression such as BadgeServiceDelegate(badgeService) or HtmlMediaDimensionMapperImpl()
     * it builds a new object per get.
     */
    private fun <T> provider(get: () -> T): Provider<T> = Provider { get() }
}
