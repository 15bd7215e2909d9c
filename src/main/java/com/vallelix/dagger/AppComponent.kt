package com.vallelix.dagger

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.vallelix.Environment
import com.vallelix.VallelixApplication
import com.vallelix.dagger.modules.AppModule
import com.vallelix.dagger.modules.AppModule_ProvideIDbHandlerFactory
import com.vallelix.dagger.modules.NetworkModule
import com.vallelix.dagger.modules.NetworkModule_ProvideJourneyTranslationServiceFactory
import com.vallelix.dagger.modules.NetworkModule_ProvideStreamChatServiceFactory
import com.vallelix.dagger.modules.NetworkModule_ProvideVallelixServiceKtxFactory
import com.vallelix.dagger.modules.RepositoryModule
import com.vallelix.dagger.modules.RepositoryModule_ProvideMessageRepositoryFactory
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
import com.vallelix.feature.stream.chat.usecase.GetStreamTokenUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.GetUsersByIdsUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.StreamChatBadgeCountUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.StreamConnectUserUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.StreamDisconnectUserUseCase_Factory
import com.vallelix.feature.stream.chat.usecase.StreamGetUserToSyncUseCase
import com.vallelix.feature.stream.chat.usecase.StreamStatusSyncUseCase
import com.vallelix.feature.stream.chat.usecase.StreamUserSyncUseCase_Factory
import com.vallelix.feature.stream.chat.utils.error.StreamErrorFormatter_Factory
import com.vallelix.feature.stream.chat.utils.error.StreamErrorLogger_Factory
import com.vallelix.usecase.GetUserUseCaseCo_Factory
import com.vallelix.storage.repository.CommentsRepository
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.file.FileRepositoryImpl
import com.vallelix.usecase.ChangeEventStatusUseCase
import com.vallelix.usecase.ChangeReactionUseCase
import com.vallelix.usecase.DeleteMessageUseCase
import com.vallelix.usecase.DeleteMessageUseCaseRx
import com.vallelix.usecase.ListenForTimelineUpdatesUseCase_Factory
import com.vallelix.usecase.LoadPinnedMessagesUseCase_Factory
import com.vallelix.usecase.LockMessageUseCase
import com.vallelix.usecase.MessageReactionLocalUpdateUseCase_Factory
import com.vallelix.usecase.PinMessageUseCase
import com.vallelix.usecase.SubscribeMessageUseCase
import com.vallelix.usecase.VotePollUseCase
import com.vallelix.usecase.group.GetGroupUseCase_Factory
import com.vallelix.usecase.group.GroupDetailEmbedProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import com.vallelix.util.DateTimeProvider
import io.getstream.chat.android.client.ChatClient
import com.vallelix.service.BadgeService
import com.vallelix.service.DndService
import com.vallelix.service.MembershipsService
import com.vallelix.service.NavigationService
import com.vallelix.service.TimelineWatcher
import com.vallelix.service.emitter.EmitterSocket
import com.vallelix.storage.repository.ChatRepository
import com.vallelix.storage.repository.JourneyTranslationRepository
import com.vallelix.storage.repository.PresenceDndRepository
import com.vallelix.storage.repository.PinnedMessagesRepository
import com.vallelix.storage.repository.TimelineRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.usecase.SaveMessageAutoTranslationUseCase_Factory
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepository
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryRx
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import dagger.android.AndroidInjector
import dagger.hilt.android.internal.lifecycle.HiltViewModelComponents
import dagger.internal.Provider
import java.util.function.Function

/**
 * The program's component, written by hand in the place of Dagger's generated one: it builds each
 * object once through the checked-in `X_Factory` classes (constructors only where no factory was
 * checked in) and fills activities and fragments through their checked-in `X_MembersInjector`.
 */
class AppComponent(val application: Application) {

    val context: Context get() = application

    val applicationMode = VallelixApplication.Companion.ApplicationMode.DEFAULT

    // ---- settings and session ----
    val environment by lazy { Environment.fromSettings() }
    val sharedStorageUtils by lazy { SharedStorageUtils(application) }
    val sharedPreferenceRepository by lazy { SharedPreferenceRepository(application) }
    val logger by lazy { Logger() }

    // ---- network ----
    private val networkModule = NetworkModule()
    val gson by lazy { networkModule.provideGson() }
    val localJson by lazy { networkModule.provideLocalJson() }
    val networkJson by lazy { networkModule.provideNetworkJson() }
    val okHttpClient by lazy { networkModule.provideOkHttpClient(sharedStorageUtils) }
    val retrofit by lazy { networkModule.provideRetrofit(okHttpClient, gson, environment) }
    val vallelixService by lazy { networkModule.provideVallelixService(retrofit) }
    val vallelixServiceCo by lazy { networkModule.provideVallelixServiceCo(retrofit) }
    val userService by lazy { networkModule.provideUserService(retrofit) }
    val chatService by lazy { networkModule.provideChatService(retrofit) }
    val groupService by lazy { networkModule.provideGroupService(retrofit) }
    val messageService by lazy { networkModule.provideMessageService(retrofit) }
    val translationService by lazy { networkModule.provideTranslationService(retrofit) }
    val timelineService by lazy { networkModule.provideTimelineService(retrofit) }
    val pollService by lazy { networkModule.providePollService(retrofit) }
    val journeyTranslationService by lazy {
        NetworkModule_ProvideJourneyTranslationServiceFactory.provideJourneyTranslationService(networkModule, retrofit)
    }
    val vallelixServiceKtx by lazy {
        NetworkModule_ProvideVallelixServiceKtxFactory.provideVallelixServiceKtx(networkModule, okHttpClient, networkJson, environment)
    }
    val streamChatService by lazy {
        NetworkModule_ProvideStreamChatServiceFactory.provideStreamChatService(networkModule, okHttpClient, gson, environment)
    }

    // ---- local store and repositories ----
    val dbUpdateTrigger by lazy { DBUpdateTrigger() }
    val localFeatureToggleRepositoryCo by lazy { LocalFeatureToggleRepositoryCo(application, gson, environment) }
    val localFeatureToggleRepository by lazy { LocalFeatureToggleRepository(localFeatureToggleRepositoryCo) }
    val dbHandler: IDBHandler by lazy {
        AppModule_ProvideIDbHandlerFactory.provideIDbHandler(
            AppModule(), application, localFeatureToggleRepository, dbUpdateTrigger, gson, localJson
        )
    }
    val messageTranslationRepository by lazy { MessageTranslationRepository() }
    val journeyTranslationRepository by lazy { JourneyTranslationRepository() }
    val chatRepository by lazy { ChatRepository() }
    val pinnedMessagesRepository by lazy { PinnedMessagesRepository(dbHandler) }
    val timelineRepository by lazy { TimelineRepository(dbHandler, pinnedMessagesRepository, timelineService, sharedStorageUtils) }
    val presenceDndRepository by lazy { PresenceDndRepository() }
    val saveMessageAutoTranslationUseCase by lazy {
        SaveMessageAutoTranslationUseCase_Factory.newInstance(messageTranslationRepository, dbHandler)
    }
    val messageRepository by lazy {
        RepositoryModule_ProvideMessageRepositoryFactory.provideMessageRepository(
            RepositoryModule(), vallelixService, dbHandler, MessageDetailEmbedProvider(), saveMessageAutoTranslationUseCase
        )
    }
    val userRepository by lazy { UserRepository(dbHandler, dbUpdateTrigger, vallelixService, userService) }
    val networkRepositoryCo by lazy {
        NetworkRepositoryCo(vallelixServiceCo, dbHandler, dbUpdateTrigger, sharedStorageUtils, sharedPreferenceRepository)
    }
    val networkRepositoryRx by lazy { NetworkRepositoryRx(networkRepositoryCo) }
    val featureToggleRepositoryCo by lazy { FeatureToggleRepositoryCo(networkRepositoryCo, localFeatureToggleRepositoryCo) }
    val featureToggleRepository by lazy { FeatureToggleRepository(featureToggleRepositoryCo) }

    // ---- services ----
    val navigationService by lazy { NavigationService(sharedStorageUtils, dbHandler) }
    val membershipsService by lazy { MembershipsService(groupService) }
    val dndService by lazy { DndService(vallelixServiceCo, dbHandler, sharedStorageUtils) }
    val badgeService by lazy { BadgeService(application) }
    val emitterSocket by lazy { EmitterSocket(okHttpClient, environment) }
    val timelineWatcher by lazy { TimelineWatcher(vallelixServiceCo) }

    // ---- messages, groups, files ----
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val commentsRepository by lazy { CommentsRepository(dbHandler) }
    val groupRepository by lazy { GroupRepository(dbHandler) }
    val fileRepository by lazy { FileRepositoryImpl(vallelixService, okHttpClient) }
    val getGroupUseCase by lazy {
        GetGroupUseCase_Factory.newInstance(groupService, groupRepository, dbHandler, GroupDetailEmbedProvider())
    }
    val loadPinnedMessagesUseCase by lazy {
        LoadPinnedMessagesUseCase_Factory.newInstance(timelineService, pinnedMessagesRepository, saveMessageAutoTranslationUseCase)
    }
    val messageReactionLocalUpdateUseCase by lazy { MessageReactionLocalUpdateUseCase_Factory.newInstance(dbHandler, logger) }
    val listenForTimelineUpdatesUseCase by lazy {
        ListenForTimelineUpdatesUseCase_Factory.newInstance(
            dbHandler, timelineWatcher, messageRepository, DeleteMessageUseCaseRx(), ioDispatcher, logger,
            loadPinnedMessagesUseCase, messageReactionLocalUpdateUseCase
        )
    }
    val changeReactionUseCase by lazy { ChangeReactionUseCase(vallelixServiceCo, messageReactionLocalUpdateUseCase) }
    val votePollUseCase by lazy { VotePollUseCase(dbHandler, pollService) }
    val deleteMessageUseCase by lazy { DeleteMessageUseCase(vallelixServiceCo, dbHandler) }
    val pinMessageUseCase by lazy { PinMessageUseCase(vallelixServiceCo, dbHandler) }
    val lockMessageUseCase by lazy { LockMessageUseCase(vallelixServiceCo, dbHandler) }
    val subscribeMessageUseCase by lazy { SubscribeMessageUseCase(vallelixServiceCo, dbHandler) }
    val changeEventStatusUseCase by lazy { ChangeEventStatusUseCase(vallelixServiceCo, dbHandler) }

    // ---- chat (Stream) ----
    val dateTimeProvider by lazy { DateTimeProvider() }
    val getUserUseCaseCo by lazy {
        GetUserUseCaseCo_Factory.newInstance(userRepository, userRepository, dateTimeProvider, presenceDndRepository, dbHandler)
    }
    val streamCredentialsRepository by lazy {
        StreamChatModule_ProvideStreamCredentialsRepositoryFactory.provideStreamCredentialsRepository(sharedStorageUtils, logger)
    }
    val getStreamTokenUseCase by lazy { GetStreamTokenUseCase_Factory.newInstance(streamChatService) }
    val streamTokenProvider by lazy {
        StreamTokenProvider_Factory.newInstance(
            streamCredentialsRepository, getStreamTokenUseCase, networkRepositoryCo, featureToggleRepositoryCo, logger
        )
    }
    val streamNotificationManager by lazy {
        StreamChatModule_ProvideStreamNotificationManagerFactory.provideStreamNotificationManager(application, logger)
    }
    val chatClient: ChatClient by lazy {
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
    val streamUserManager by lazy {
        StreamChatModule_ProvideStreamUserManagerFactory.provideStreamUserManager(
            chatClient, streamCredentialsRepository, streamTokenProvider, getStreamTokenUseCase
        )
    }
    val getUsersByIdsUseCase by lazy { GetUsersByIdsUseCase_Factory.newInstance(userRepository, getUserUseCaseCo) }
    val streamChannelManager by lazy {
        StreamChatModule_ProvideStreamChannelManagerFactory.provideStreamChannelManager(
            chatClient, networkRepositoryCo, getUsersByIdsUseCase, logger
        )
    }
    val streamErrorLogger by lazy { StreamErrorLogger_Factory.newInstance(logger) }
    val streamErrorFormatter by lazy { StreamErrorFormatter_Factory.newInstance(application) }
    val streamChatBadgeCountUseCase by lazy { StreamChatBadgeCountUseCase_Factory.newInstance(chatClient) }
    val streamConnectUserUseCase by lazy {
        StreamConnectUserUseCase_Factory.newInstance(userRepository, networkRepositoryCo, streamUserManager)
    }
    val streamUserSyncUseCase by lazy { StreamUserSyncUseCase_Factory.newInstance(streamChatService) }
    val streamGetUserToSyncUseCase by lazy { StreamGetUserToSyncUseCase(userRepository) }
    val streamStatusSyncUseCase by lazy { StreamStatusSyncUseCase(userRepository, chatClient) }
    val streamDisconnectUserUseCase by lazy {
        StreamDisconnectUserUseCase_Factory.newInstance(
            chatClient, streamUserManager, streamTokenProvider, streamCredentialsRepository, logger
        )
    }

    // ---- view models (hiltViewModel() and the Hilt_ activities' view-model factories) ----
    private val viewModels: Map<Class<*>, (SavedStateHandle) -> ViewModel> = mapOf()

    /** The component an activity hands to Hilt's view-model factories. */
    fun activityComponent(): Any =
        HiltViewModelComponents.activityComponent(viewModels.mapValues { (_, create) -> Function(create) })

    // ---- members injection ----
    /** Injectors of the Hilt_ and dagger-android activities and fragments, by class. */
    private val injectors: Map<Class<*>, (Any) -> Unit> = mapOf()

    fun inject(instance: Any) {
        val injector = injectors[instance.javaClass]
            ?: throw IllegalArgumentException("No injector for ${instance.javaClass.name}")
        injector(instance)
    }

    fun androidInjector(): AndroidInjector<Any> = AndroidInjector { inject(it) }

    private fun <T> provider(get: () -> T): Provider<T> = Provider { get() }
}
