/*
 * Builds the launcher's Compose content and routes it between its screens. NewMainActivity reads
 * any push-message extra from its intent and starts MainViewModel only on a fresh creation. On a
 * fresh launcher start it also checks in the background whether the app must be updated. It then
 * sets content wrapped in LegacyComposeWrapper with the shared config, HTML, chat and navigation
 * helpers. VallelixApp takes the observed MainState, turns its one-shot navigation events into
 * route changes on both nav controllers, and registers every destination graph under one root
 * NavHost. Joining another network feeds back into viewModel.init with that network's id.
 */
package com.vallelix.feature.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import coil3.compose.AsyncImagePreviewHandler
import com.vallelix.Environment
import com.vallelix.VallelixApplication
import com.vallelix.composable.LegacyComposeWrapper
import com.vallelix.composable.navigation.BottomBarNavController
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.composable.navigation.rememberAppNavControllers
import com.vallelix.composable.richtext.HtmlFileAttachmentMapperImpl
import com.vallelix.composable.richtext.HtmlImageCaptionMapperImpl
import com.vallelix.composable.richtext.HtmlMediaDimensionMapperImpl
import com.vallelix.composable.richtext.OutOfSpecHTMLMapperImpl
import com.vallelix.controller.externalnavigation.PushMessage
import com.vallelix.controller.push.PushProvider
import com.vallelix.feature.comment.thread.commentsThreadGraph
import com.vallelix.feature.event.composer.eventComposerGraph
import com.vallelix.feature.event.details.eventDetailsGraph
import com.vallelix.feature.files.filesGraph
import com.vallelix.feature.main.delegates.BadgeServiceDelegate
import com.vallelix.feature.main.delegates.TemporaryFileCleanup
import com.vallelix.feature.main.topbar.MainRootRoute
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.feature.news.composer.newsComposerGraph
import com.vallelix.feature.news.details.newsDetailsGraph
import com.vallelix.feature.poll.composer.pollComposerGraph
import com.vallelix.feature.poll.details.pollDetailsGraph
import com.vallelix.feature.profile.group.groupProfileGraph
import com.vallelix.feature.profile.user.userProfileGraph
import com.vallelix.feature.stream.chat.ui.composable.StreamChatComponentFactory
import com.vallelix.feature.stream.chat.ui.streamChatGraph
import com.vallelix.feature.update.composer.updateComposerGraph
import com.vallelix.feature.update.details.updateDetailsGraph
import com.vallelix.feature.updating.forceupdate.ForceUpdateActivity
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.service.NavigationService
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.mappers.TrackingConsentMapper
import com.vallelix.ui.navigation.JoinNetwork
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import com.vallelix.util.compositionlocal.AppConfigImpl
import com.vallelix.util.compositionlocal.HtmlProcessor
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.helpers.NavigationHelpers
import dagger.hilt.android.AndroidEntryPoint
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.compose.ui.util.ReactionIconFactory
import io.noties.markwon.Markwon
import javax.inject.Inject
import kotlinx.coroutines.launch


/**
 * Renders the whole navigation tree for one MainState: pending navigation events are applied
 * first, then the root NavHost draws whichever destination is current, themed with the state's
 * colors.
 */
@Composable
internal fun VallelixApp(
    state: MainState,
    onJoinNewNetwork: (JoinNetwork) -> Unit,
    onCheckPreCondition: (NetworkResponse?) -> Unit
) {
    // The root controller drives the NavHost. The bottom-bar controller is handed to the graphs
    // that can switch tabs (mainRouteGraph and streamChatGraph) and to every event-driven
    // navigation below.
    val (rootNavController, bottomBarNavController) = rememberAppNavControllers()

    with(state) {
        // One-shot events are consumed on behalf of the state that owns them
        LaunchedEffect(state.newsListNavigation) {
            // The effect is keyed on the event object, so it reruns only when a new event instance
            // arrives, not on every recomposition. A null from get skips navigation, so a consumed
            // event is not replayed.
            newsListNavigation.get(state)?.let {
                NavigationHelpers.navigateMainRoute(
                    it,
                    rootNavController,
                    bottomBarNavController
                )
            }
        }
        LaunchedEffect(state.chatListNavigation) {
            // Only the event's presence matters: whatever get returns, the target is always
            // MainRoute.Chat.
            chatListNavigation.get(state)?.let {
                NavigationHelpers.navigateMainRoute(
                    MainRoute.Chat,
                    rootNavController,
                    bottomBarNavController
                )
            }
        }
        // Colors come from the state, so a theme change in MainState recomposes the whole tree
        // with the new palette.
        VallelixTheme(colors) {
            NavHost(
                navController = rootNavController.controller,
                startDestination = MainRootRoute
            ) {
                // Receives both callbacks, so joining a network or checking a precondition from
                // the main screens goes back through the activity's lambdas.
                mainRouteGraph(
                    rootNavController,
                    bottomBarNavController,
                    onJoinNewNetwork,
                    onCheckPreCondition
                )
                // The detail, composer, profile and files graphs need only the root controller;
                // none of them gets the bottom-bar controller.
                updateDetailsGraph(rootNavController)
                commentsThreadGraph(rootNavController)
                newsDetailsGraph(rootNavController)
                eventDetailsGraph(rootNavController)
                pollDetailsGraph(rootNavController)
                streamChatGraph(rootNavController, bottomBarNavController)
                updateComposerGraph(rootNavController)
                newsComposerGraph(rootNavController)
                eventComposerGraph(rootNavController)
                pollComposerGraph(rootNavController)
                userProfileGraph(rootNavController)
                groupProfileGraph(rootNavController)
                filesGraph(rootNavController)
            }
        }
    }
}

/** The launcher: the main screen with its bottom bar, and every destination [VallelixApp] registers. */
@AndroidEntryPoint
class NewMainActivity : Hilt_NewMainActivity() {

    /**
     * Hilt fills these fields during super.onCreate, so none may be read before that call.
     */
    @Inject lateinit var analyticsWrapper: AnalyticsWrapper
    @Inject lateinit var logger: Logger
    @Inject lateinit var navigationService: NavigationService
    @Inject lateinit var markwon: Markwon
    @Inject lateinit var badgeServiceDelegate: BadgeServiceDelegate
    @Inject lateinit var sharedStorageUtils: SharedStorageUtils
    @Inject lateinit var sharedPreferenceRepository: SharedPreferenceRepository
    @Inject lateinit var environment: Environment
    @Inject lateinit var trackingConsentMapper: TrackingConsentMapper
    @Inject lateinit var temporaryFileCleanupDelegate: TemporaryFileCleanup.TemporaryFileCleanupDelegate
    @Inject lateinit var htmlMediaDimensionMapper: HtmlMediaDimensionMapperImpl
    @Inject lateinit var htmlFileAttachmentMapper: HtmlFileAttachmentMapperImpl
    @Inject lateinit var outOfSpecMapper: OutOfSpecHTMLMapperImpl
    @Inject lateinit var htmlImageCaptionMapper: HtmlImageCaptionMapperImpl
    @Inject lateinit var chatClient: ChatClient
    @Inject lateinit var featureToggleRepository: FeatureToggleRepositoryCo
    @Inject lateinit var streamChatComponentFactory: StreamChatComponentFactory
    @Inject lateinit var reactionIconFactory: ReactionIconFactory

    /**
     * Scoped to this activity, so the same MainViewModel and its state survive configuration
     * changes.
     */
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before setContent, so the window is already edge-to-edge
        // when the content is first laid out.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A notification opens the launcher with its push message: the network is switched to the push's
        // first (MainInteractor.init), then the message opens.
        val pushMessageExtra = intent.getSerializableExtra(PushProvider.EXTRA_PUSH_MESSAGE) as? PushMessage.Extra
        // Only on first creation: after a configuration change or restored state the view model
        // already holds its state. Without this guard the push message would be handled, and its
        // screen opened, a second time.
        if (savedInstanceState == null) {
            // A null network id when no push is present lets init choose its own default network.
            viewModel.init(pushMessageExtra?.networkEid)
            pushMessageExtra?.let(viewModel::handlePushNotification)
        }
        if (savedInstanceState == null && intent.action == Intent.ACTION_MAIN) {
            // The launcher's start (Play restarts an updated app the same way): while the app must be updated, the
            // force-update screen takes this one's place. Its test unlock opens this activity without asking again.
            val component = VallelixApplication.getAppComponent()
            // Launched in lifecycleScope, so the update check is cancelled if the activity is
            // destroyed first and never starts an activity for a finished screen.
            lifecycleScope.launch {
                if (component.forceUpdateManager.isUpdateRequired(component.appUpdateHelper)) {
                    startActivity(ForceUpdateActivity.getIntent(this@NewMainActivity))
                }
            }
        }
        // Built once per onCreate, outside setContent, so recompositions reuse the same config and
        // HTML processor instead of rebuilding them.
        val appConfig = AppConfigImpl(sharedPreferenceRepository, featureToggleRepository)
        val htmlProcessor = HtmlProcessor(htmlMediaDimensionMapper, htmlFileAttachmentMapper, outOfSpecMapper, htmlImageCaptionMapper)
        setContent {
            // The delegated state is read inside composition, so every new MainState recomposes
            // the wrapper and VallelixApp.
            val state by viewModel.observeUiState()
            // Supplies the shared dependencies (analytics, Markdown, config, HTML processing, chat
            // client and factories, navigation) to the screens drawn inside it, together with the
            // state's theme colors.
            LegacyComposeWrapper(
                analyticsWrapper = analyticsWrapper,
                markwon = markwon,
                statusBarConfigLiveData = MutableLiveData(StatusBarStyle.DARK),
                coilPreviewHandler = AsyncImagePreviewHandler.Default,
                appConfig = appConfig,
                htmlProcessor = htmlProcessor,
                chatClient = chatClient,
                streamChatComponentFactory = streamChatComponentFactory,
                reactionIconFactory = reactionIconFactory,
                themeColors = state.colors,
                navigationService = navigationService,
            ) {
                // A network join reruns viewModel.init with the joined network's id, the same
                // entry point a push with a networkEid uses on creation. The precondition callback
                // here does nothing with the response.
                VallelixApp(
                    state = state,
                    onJoinNewNetwork = { joinNetwork -> viewModel.init(joinNetwork.networkEid) },
                    onCheckPreCondition = { },
                )
            }
        }
    }
}
