/*
 * Shows a feed list built with Compose inside a fragment and connects it to a TimelineViewModel
 * that is shared with the host activity. When the view is created, the fragment picks the feed (a
 * user, a group or the whole network) from its stored ids and themes it with the active network's
 * colors. Each observed TimelineState can carry a FAB state and a navigation target. The FAB state
 * becomes an ActivityConfiguration sent to the bridge view model and the receiver; the navigation
 * target is routed through handleNavigateTo. FAB clicks from the host only ask the view model to
 * open a composer, so any screen is opened only when a later state brings a NavigateTo back
 * through onChanged.
 */
package com.vallelix.feature.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import coil3.ColorImage
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.SuccessResult

import com.vallelix.composable.LegacyComposeWrapper
import com.vallelix.composable.richtext.HtmlFileAttachmentMapperImpl
import com.vallelix.composable.richtext.HtmlImageCaptionMapperImpl
import com.vallelix.composable.richtext.HtmlMediaDimensionMapperImpl
import com.vallelix.composable.richtext.OutOfSpecHTMLMapperImpl
import com.vallelix.error.ErrorHandler
import com.vallelix.feature.compose.event.ComposeEventState
import com.vallelix.feature.conversations.thread.ConversationThreadActivity
import com.vallelix.feature.feed.list.FeedList
import com.vallelix.feature.feed.list.FeedListType
import com.vallelix.feature.stream.chat.ui.composable.StreamChatComponentFactory
import com.vallelix.legacy.ComposeWrapperActivity
import com.vallelix.legacy.ComposeWrapperType
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.service.NavigationService
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.ui.activities.ActivityConfiguration
import com.vallelix.ui.activities.ActivityConfigurationReceiver
import com.vallelix.ui.activities.SimpleFragmentContainerActionListener
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.compose.theme.ThemeColors
import com.vallelix.ui.fragments.TimelineFragment
import com.vallelix.ui.models.mappers.ThemeMappers
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToCompose
import com.vallelix.ui.view.FabAction
import com.vallelix.ui.view.FabState
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.Logger
import com.vallelix.util.argumentOrNull
import com.vallelix.util.compositionlocal.AppConfig
import com.vallelix.util.compositionlocal.AppConfigImpl
import com.vallelix.util.compositionlocal.HtmlProcessor
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.helpers.NavigationHelpers
import com.vallelix.viewmodel.FragmentBridgeViewModel
import com.vallelix.viewmodel.timeline.TimelineRestriction
import com.vallelix.viewmodel.timeline.TimelineState
import com.vallelix.viewmodel.timeline.TimelineViewModel

import dagger.hilt.android.AndroidEntryPoint

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.compose.ui.util.ReactionIconFactory
import io.noties.markwon.Markwon

import javax.inject.Inject

import nl.vallelix.g4sforyou.R

/**
 * Implements both the container callbacks and Observer<TimelineState>, which lets it pass itself
 * as the observer in onViewCreated and receive every state in onChanged.
 */
@AndroidEntryPoint
class FeedWrapperFragment : Hilt_FeedWrapperFragment(),
    SimpleFragmentContainerActionListener,
    Observer<TimelineState> {

    /**
     * Stays null until the host calls onUpdateRequired(receiver). Until then the safe calls skip
     * the receiver, and configurations reach only the bridge view model.
     */
    private var receiver: ActivityConfigurationReceiver? = null
    /**
     * Set in onCreate from an activity-scoped ViewModelProvider, so it is shared with anything
     * else in the same activity. It is nullable, so updates that arrive before onCreate are
     * dropped instead of crashing.
     */
    private var fragmentBridgeViewModel: FragmentBridgeViewModel? = null

    @Inject
    lateinit var networkRepository: NetworkRepositoryCo

    @Inject
    lateinit var htmlMediaDimensionMapper: HtmlMediaDimensionMapperImpl

    @Inject
    lateinit var htmlImageCaptionMapper: HtmlImageCaptionMapperImpl

    @Inject
    lateinit var htmlFileAttachmentMapper: HtmlFileAttachmentMapperImpl

    @Inject
    lateinit var outOfSpecMapper: OutOfSpecHTMLMapperImpl

    @Inject
    lateinit var markwon: Markwon

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    @Inject
    lateinit var featureToggleRepository: FeatureToggleRepositoryCo

    @Inject
    lateinit var themeMappers: ThemeMappers

    @Inject
    lateinit var analyticsWrapper: AnalyticsWrapper

    @Inject
    lateinit var chatClient: ChatClient

    @Inject
    lateinit var streamChatComponentFactory: StreamChatComponentFactory

    @Inject
    lateinit var reactionIconFactory: ReactionIconFactory

    @Inject
    lateinit var navigationService: NavigationService

    /**
     * Lazy because it reads injected lateinit repositories; first access must come after
     * injection, or the lateinit read throws.
     */
    @VisibleForTesting
    val appConfig: AppConfig by lazy {
        AppConfigImpl(
            sharedPreferenceRepository = sharedPreferenceRepository,
            featureToggleRepository = featureToggleRepository
        )
    }

    /**
     * Built once on first use from the four injected HTML mappers; the same lateinit ordering rule
     * as appConfig applies.
     */
    @VisibleForTesting
    val htmlProcessor: HtmlProcessor by lazy {
        HtmlProcessor(
            htmlMediaDimensionMapper = htmlMediaDimensionMapper,
            htmlFileAttachmentMapper = htmlFileAttachmentMapper,
            outOfSpecHTMLMapper = outOfSpecMapper,
            htmlImageCaptionMapper = htmlImageCaptionMapper
        )
    }

    /**
     * Starts as DARK and is handed to LegacyComposeWrapper; nothing in this class writes a new
     * value to it.
     */
    @VisibleForTesting
    val statusBarConfigLiveData = MutableLiveData(StatusBarStyle.DARK)

    /**
     * Written only by the companion factories, each of which sets exactly one of these two ids.
     */
    private var userEid by argumentOrNull<String?>()
    private var groupEid by argumentOrNull<String?>()

    /**
     * activityViewModels scopes this to the host activity, so observeUiState, loadComposeOptions
     * and openComposeScreen all act on the activity's single instance.
     */
    private val viewModel: TimelineViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing network, or a missing theme or mainColors on it, makes mainColors null and
        // selects the default palette.
        val network = networkRepository.getActiveNetwork()

        val mainColors = network?.theme?.properties?.mainColors

        // All three colour roles are mapped from the same mainColors palette.
        val themeColors = if (mainColors != null) {
            ThemeColors(
                themeMappers.mapBrandPrimaryColors(
                    mainGroupPalette = mainColors
                ),
                themeMappers.mapSecondaryColor(
                    mainGroupPalette = mainColors
                ),
                themeMappers.mapTertiaryColor(
                    mainGroupPalette = mainColors
                )
            )
        } else {
            // Reported as a warning and not thrown, so the feed still renders with
            // ThemeColors.default().
            Logger.reportWarning(message = "Network is null inside FeedWrapperFragment")
            ThemeColors.default()
        }

        // User beats group, which beats network. For example, newGroupInstance("g1") leaves
        // userEid null, so the chain yields FeedListType.Group("g1"). A fragment built without
        // either factory has both ids null and falls back to Network.
        val feedType = userEid?.let { FeedListType.User(it) }
            ?: groupEid?.let { FeedListType.Group(it) }
            ?: FeedListType.Network

        // Only the full fallback case logs; a normal user or group feed never reaches this
        // warning.
        if (feedType == FeedListType.Network) {
            Logger.reportWarning(
                message = "FeedWrapperFragment: userEid and groupEid are null, showing network feed"
            )
        }

        // The fragment's whole view is this single ComposeView; no XML layout is inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the view tree's lifecycle, which for a
                // fragment is its view lifecycle, not the fragment instance.
                this@apply.setViewCompositionStrategy(
                    strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )

                // Lets the Compose list's scrolling take part in nested scrolling with the
                // View-based parent around this ComposeView; it is applied to FeedList below.
                val scrollConnection = rememberNestedScrollInteropConnection()

                LegacyComposeWrapper(
                    analyticsWrapper = analyticsWrapper,
                    markwon = markwon,
                    statusBarConfigLiveData = statusBarConfigLiveData,
                    asyncImagePreviewHandler = AsyncImagePreviewHandler { _, request ->
                        val drawable = ColorImage(Color.Gray.toArgb())
                        // In Coil's preview mode every image request resolves at once to a flat
                        // gray ColorImage wrapped as a success, so no real loading is attempted.
                        AsyncImagePainter.State.Success(
                            painter = drawable.asPainter(request.context),
                            result = SuccessResult(
                                image = drawable,
                                request = request
                            )
                        )
                    },
                    appConfig = appConfig,
                    htmlProcessor = htmlProcessor,
                    chatClient = chatClient,
                    streamChatComponentFactory = streamChatComponentFactory,
                    reactionIconFactory = reactionIconFactory,
                    themeColors = themeColors,
                    navigationService = navigationService
                ) {
                    // Filter and sorting are fixed to ALL_POSTS and ACTIVITY; only the feed type
                    // varies per fragment.
                    FeedList(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(VallelixTheme.colorScheme.bgTertiaryAlt)
                            .nestedScroll(scrollConnection),
                        type = feedType,
                        feedFilter = FeedFilter.ALL_POSTS,
                        feedSorting = FeedSorting.ACTIVITY,
                        onNavigate = remember(this@FeedWrapperFragment) { this@FeedWrapperFragment::handleNavigateTo },
                        onClickPinnedMessage = remember(this@FeedWrapperFragment) {
                            {
                                (activity as? TimelineFragment.PinnedMessageListener)
                                    ?.onPinnedMessageClicked(it)
                            }
                        },
                        onError = remember(this@FeedWrapperFragment) {
                            {
                                // requireActivity throws if the error arrives after the fragment
                                // has detached.
                                ErrorHandler.handleError(
                                    requireActivity(),
                                    it
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained here, before onViewCreated starts observing, so onChanged normally finds the
        // bridge view model already set.
        fragmentBridgeViewModel = ViewModelProvider(requireActivity())[FragmentBridgeViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner stops delivery when the view is destroyed, so onChanged does
        // not run against a dead view.
        viewModel.observeUiState(viewLifecycleOwner, this)
    }

    /**
     * Handles the two optional parts of the state independently: the configuration is pushed
     * first, then navigation runs. A state can trigger both, one or neither.
     */
    override fun onChanged(value: TimelineState) {
        // A null result skips the configuration update entirely. Any restriction other than
        // Unrestricted marks the configuration as restricted; the two positional false values are
        // passed through unchanged.
        value.fabState.get(value)?.let { fabState ->
            val configuration = ActivityConfiguration(
                title = getString(R.string.MENU_ITEM_TIMELINE),
                elevation = 4f,
                fabState = fabState,
                false,
                false,
                restricted = value.timelineRestriction != TimelineRestriction.Unrestricted
            )
            // Both the bridge view model and the receiver get the same configuration, so they stay
            // in step; the receiver is skipped while it is still null.
            fragmentBridgeViewModel?.updateActivityConfiguration(R.id.timelineScreen, configuration)
            receiver?.update(configuration)
        }

        // Navigation reuses the same routing as the feed list's onNavigate callback.
        value.navigateTo.get(value)?.let {
            handleNavigateTo(it)
        }
    }

    /**
     * CloseScreen is handled here as a no-op, NavigateToCompose opens a composer, and every other
     * target goes to the legacy helper along with the analytics wrapper.
     */
    @VisibleForTesting
    internal fun handleNavigateTo(navigateTo: NavigateTo) {
        when (navigateTo) {
            CloseScreen -> {}
            is NavigateToCompose -> navigateToComposeActivity(
                messageType = navigateTo.messageType,
                recipientEid = navigateTo.recipientEid,
                isSingleRecipient = navigateTo.isSingleRecipient
            )

            else -> NavigationHelpers.handleNavigateToLegacy(
                requireContext(),
                navigateTo,
                analyticsWrapper
            )
        }
    }

    /**
     * POLL, UPDATE, NEWS and EVENT open composers and PRIVATE opens a conversation. Any other
     * message type only logs a warning, so nothing opens for it.
     */
    private fun navigateToComposeActivity(
        messageType: MessageModel.Type,
        recipientEid: String,
        isSingleRecipient: Boolean
    ) {
        when (messageType) {
            MessageModel.Type.POLL -> navigateToComposePollActivity(recipientEid, isSingleRecipient)
            MessageModel.Type.UPDATE -> navigateToComposeUpdateActivity(
                recipientEid,
                isSingleRecipient
            )

            MessageModel.Type.NEWS -> navigateToComposeNewsActivity(recipientEid, isSingleRecipient)
            MessageModel.Type.PRIVATE -> navigateToConversationActivity(recipientEid)
            MessageModel.Type.EVENT -> navigateToComposeEventActivity(
                recipientEid,
                isSingleRecipient
            )

            else -> Logger.reportWarning(
                FeedWrapperFragment::class.simpleName,
                "not implemented: $messageType"
            )
        }
    }

    /**
     * The stream chat toggle is read on every call, so a change to the toggle takes effect on the
     * next tap. Both branches open a conversation with a one-element list holding the recipient.
     */
    private fun navigateToConversationActivity(recipientUserEid: String) =
        if (featureToggleRepository.getCombinedTogglesBlocking().isStreamChatEnabled) {
            startActivity(
                ComposeWrapperActivity.getStartIntent(
                    context = requireContext(),
                    ComposeWrapperType.StreamChatThreadByUsers(listOf(recipientUserEid))
                )
            )
        } else {
            startActivity(
                ConversationThreadActivity.getConversationWithUsersIntent(
                    context = requireContext(),
                    userEids = listOf(recipientUserEid)
                )
            )
        }

    /**
     * Always opens the event composer as PUBLIC_EVENT; its first argument is passed as null.
     */
    private fun navigateToComposeEventActivity(recipientEid: String, isSingleRecipient: Boolean) =
        startActivity(
            ComposeWrapperActivity.getStartIntent(
                context = requireContext(),
                ComposeWrapperType.EventComposer(
                    null,
                    recipientEid = recipientEid,
                    isSingleRecipient = isSingleRecipient,
                    type = ComposeEventState.ComposerEventType.PUBLIC_EVENT
                )
            )
        )

    /**
     * This and the next two methods build the same wrapper intent and differ only in the
     * ComposeWrapperType they pass.
     */
    private fun navigateToComposeNewsActivity(recipientEid: String, isSingleRecipient: Boolean) =
        startActivity(
            ComposeWrapperActivity.getStartIntent(
                context = requireContext(),
                ComposeWrapperType.NewsComposer(
                    recipientEid = recipientEid,
                    isSingleRecipient = isSingleRecipient
                )
            )
        )

    private fun navigateToComposeUpdateActivity(recipientEid: String, isSingleRecipient: Boolean) =
        startActivity(
            ComposeWrapperActivity.getStartIntent(
                context = requireContext(),
                ComposeWrapperType.UpdateComposer(
                    recipientEid = recipientEid,
                    isSingleRecipient = isSingleRecipient
                )
            )
        )

    private fun navigateToComposePollActivity(recipientEid: String, isSingleRecipient: Boolean) =
        startActivity(
            ComposeWrapperActivity.getStartIntent(
                context = requireContext(),
                ComposeWrapperType.PollComposer(
                    recipientEid = recipientEid,
                    isSingleRecipient = isSingleRecipient
                )
            )
        )

    /**
     * The receiver must be stored before the private overload runs, or the first update would skip
     * it.
     */
    override fun onUpdateRequired(receiver: ActivityConfigurationReceiver) {
        this.receiver = receiver
        onUpdateRequired()
    }

    /**
     * Pushes a baseline configuration with FabState.NONE, then asks the view model to load compose
     * options. A later state with a FAB state then arrives in onChanged and replaces this
     * baseline.
     */
    private fun onUpdateRequired() {
        val configuration = ActivityConfiguration(
            title = getString(R.string.MENU_ITEM_TIMELINE),
            elevation = 4f,
            fabState = FabState.NONE,
            false
        )

        receiver?.update(configuration)
        fragmentBridgeViewModel?.updateActivityConfiguration(R.id.timelineScreen, configuration)
        // Passes both ids as they are, so for a user or group fragment one of them is null.
        viewModel.loadComposeOptions(groupEid, userEid)
    }

    /**
     * Converts a FAB action into a message type. For example, START_CHAT becomes PRIVATE, which
     * later routes to navigateToConversationActivity. Actions with no mapping return before the
     * view model is called.
     */
    override fun onFabClicked(fabAction: FabAction) {
        val messageType = when (fabAction) {
            FabAction.UPDATE -> MessageModel.Type.UPDATE
            FabAction.POLL -> MessageModel.Type.POLL
            FabAction.NEWS -> MessageModel.Type.NEWS
            FabAction.START_CHAT -> MessageModel.Type.PRIVATE
            FabAction.PUBLIC_EVENT -> MessageModel.Type.EVENT
            else -> return
        }

        // No screen is started here; a composer opens only if an observed state later carries a
        // NavigateTo.
        viewModel.openComposeScreen(messageType, groupEid, userEid)
    }

    companion object {

        /**
         * This factory and newGroupInstance each set exactly one id on a new instance, so the feed
         * type resolves to User or Group and never to the Network fallback.
         */
        fun newUserInstance(userEid: String) = FeedWrapperFragment().apply {
            this@apply.userEid = userEid
        }

        fun newGroupInstance(groupEid: String) = FeedWrapperFragment().apply {
            this@apply.groupEid = groupEid
        }
    }
}
