/*
 * Hosts many Compose feature screens inside one Android activity, choosing the screen from a
 * ComposeWrapperType carried in the launch intent. Launching goes through getStartIntent, which
 * stores the type as an extra, and the extra is read back on creation. onCreate checks that an
 * active network theme and a type are both present, then wraps the chosen screen in
 * LegacyComposeWrapper together with the injected services, the theme colors and the status bar
 * style holder. Each screen reports navigation through a callback that ends in handleNavigateTo.
 * That method closes this activity, opens a new instance of it with another type, or hands the
 * request to the legacy navigation helper.
 */
package com.vallelix.legacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.lifecycle.MutableLiveData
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
import com.vallelix.feature.comment.thread.CommentsThreadScreen
import com.vallelix.feature.event.composer.EventComposerScreen
import com.vallelix.feature.event.details.EventDetailsScreen
import com.vallelix.feature.files.FilesScreen
import com.vallelix.feature.news.composer.NewsComposerScreen
import com.vallelix.feature.news.details.NewsDetailsScreen
import com.vallelix.feature.poll.composer.PollComposerScreen
import com.vallelix.feature.poll.details.PollDetailsScreen
import com.vallelix.feature.profile.group.GroupProfileScreen
import com.vallelix.feature.profile.group.details.GroupProfileDetailsScreen
import com.vallelix.feature.profile.user.UserProfileScreen
import com.vallelix.feature.profile.user.addbio.AddBioScreen
import com.vallelix.feature.profile.user.details.UserProfileDetailScreen
import com.vallelix.feature.profile.user.organizations.UserProfileOrganizationsScreen
import com.vallelix.feature.stream.chat.ui.composable.StreamChatComponentFactory
import com.vallelix.feature.stream.chat.ui.details.DirectChannelInfoScreen
import com.vallelix.feature.stream.chat.ui.media.FilesAttachmentsScreen
import com.vallelix.feature.stream.chat.ui.media.MediaAttachmentsScreen
import com.vallelix.feature.stream.chat.ui.pinned.PinnedMessagesScreen
import com.vallelix.feature.stream.chat.ui.thread.ChatThreadScreen
import com.vallelix.feature.update.composer.UpdateComposerScreen
import com.vallelix.feature.update.details.UpdateDetailsScreen
import com.vallelix.service.NavigationService
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.ui.compose.theme.ThemeColors
import com.vallelix.ui.models.mappers.ThemeMappers
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToAddBio
import com.vallelix.ui.navigation.NavigateToEventComposer
import com.vallelix.ui.navigation.NavigateToFilesList
import com.vallelix.ui.navigation.NavigateToGroupProfileDetails
import com.vallelix.ui.navigation.NavigateToNewsComposer
import com.vallelix.ui.navigation.NavigateToPollComposer
import com.vallelix.ui.navigation.NavigateToProfileDetails
import com.vallelix.ui.navigation.NavigateToStreamChat
import com.vallelix.ui.navigation.NavigateToStreamDirectChannelInfo
import com.vallelix.ui.navigation.NavigateToStreamFileBrowser
import com.vallelix.ui.navigation.NavigateToStreamMediaBrowser
import com.vallelix.ui.navigation.NavigateToStreamPinnedMessages
import com.vallelix.ui.navigation.NavigateToUpdateComposer
import com.vallelix.ui.navigation.NavigateToUserProfileOrganizations
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.Logger
import com.vallelix.util.compositionlocal.AppConfig
import com.vallelix.util.compositionlocal.AppConfigImpl
import com.vallelix.util.compositionlocal.HtmlProcessor
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.extra
import com.vallelix.util.helpers.NavigationHelpers
import com.vallelix.util.isSystemInDarkTheme
import com.vallelix.util.setStatusBarStyle
import dagger.hilt.android.AndroidEntryPoint
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.compose.ui.util.ReactionIconFactory
import io.noties.markwon.Markwon
import javax.inject.Inject

/**
 * Activity that renders one screen per instance, selected by the ComposeWrapperType in its intent.
 * Moving to another supported screen starts a new instance of this class rather than swapping
 * content in place, so each screen gets its own activity and back stack entry.
 */
@Suppress("TooManyFunctions")
@AndroidEntryPoint
class ComposeWrapperActivity : Hilt_ComposeWrapperActivity() {

    @Inject
    lateinit var analyticsWrapper: AnalyticsWrapper

    @Inject
    lateinit var markwon: Markwon

    @Inject
    lateinit var networkRepository: NetworkRepositoryCo

    @Inject
    lateinit var themeMappers: ThemeMappers

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    @Inject
    lateinit var featureToggleRepository: FeatureToggleRepositoryCo

    @Inject
    lateinit var htmlMediaDimensionMapper: HtmlMediaDimensionMapperImpl

    @Inject
    lateinit var htmlFileAttachmentMapper: HtmlFileAttachmentMapperImpl

    @Inject
    lateinit var outOfSpecMapper: OutOfSpecHTMLMapperImpl

    @Inject
    lateinit var htmlImageCaptionMapper: HtmlImageCaptionMapperImpl

    @Inject
    lateinit var chatClient: ChatClient

    @Inject
    lateinit var streamChatComponentFactory: StreamChatComponentFactory

    @Inject
    lateinit var reactionIconFactory: ReactionIconFactory

    @Inject
    lateinit var navigationService: NavigationService

    /**
     * Built lazily so that it is created on first use inside setContent, after injection has
     * filled both repositories it reads. A non-lazy initializer would run at construction and hit
     * uninitialized lateinit fields.
     */
    private val appConfig: AppConfig by lazy {
        AppConfigImpl(
            sharedPreferenceRepository,
            featureToggleRepository,
        )
    }

    /**
     * Lazy for the same reason as appConfig: it bundles the four injected HTML mappers, which
     * exist only after injection. One instance is shared by every screen in this activity.
     */
    private val htmlProcessor: HtmlProcessor by lazy {
        HtmlProcessor(
            htmlMediaDimensionMapper,
            htmlFileAttachmentMapper,
            outOfSpecMapper,
            htmlImageCaptionMapper,
        )
    }

    /**
     * Status bar style shared between the Compose tree and this activity. It starts as DARK and is
     * handed to LegacyComposeWrapper, and the observer in onCreate applies every value set on it
     * to the window.
     */
    private val statusBarConfigLiveData = MutableLiveData(StatusBarStyle.DARK)

    /**
     * Read from the intent extra written by getStartIntent. It is null if the delegate finds no
     * usable value, and onCreate then finishes the activity.
     */
    private val composeWrapperType: ComposeWrapperType? by extra(EXTRA_COMPOSE_WRAPPER_TYPE)

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and before any content is set, so the window is already
        // edge-to-edge when the status bar style and the Compose content are applied.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Fetched once and captured by the observer below, so every later style change goes to the
        // same controller for this window.
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)

        // Observing with this activity as lifecycle owner means updates are only delivered while
        // the activity is at least started, and the observer is removed on destroy. LiveData also
        // replays the current value, so the initial DARK style is applied as soon as the activity
        // starts.
        statusBarConfigLiveData.observe(this) { statusBarConfig ->
            isSystemInDarkTheme()
            setStatusBarStyle(
                activity = this,
                insetsController = insetsController,
                statusBarConfig = statusBarConfig,
                systemIsInDarkMode = false,
            )
        }

        // Safe-call chain from the active network down to its main theme colors. The result is
        // null if there is no active network or if any link in the chain is null, and the colors
        // are needed below to build ThemeColors.
        val network = networkRepository.getActiveNetwork()?.theme?.properties?.mainColors
        // Copied into a local because a property with a delegate cannot be smart cast. The local
        // can be treated as non-null in the else branch and passed to ComposeWrapperContent.
        val composeWrapperType = composeWrapperType
        // Order matters: a missing network is checked first, so the activity closes even when a
        // valid type was supplied. Only when both checks pass is any content set.
        when {
            network == null -> {
                // finish() does not return from onCreate, but no further work follows in this
                // branch, so the activity closes without ever calling setContent.
                Logger.reportWarning(message = "Network is null inside ComposeWrapperActivity")
                finish()
            }

            composeWrapperType == null -> {
                // Same handling as a missing network: the warning is logged and the activity
                // closes with no content, for example when the intent was built without
                // getStartIntent.
                Logger.reportWarning(message = "ComposeWrapperType is null inside ComposeWrapperActivity")
                finish()
            }

            else -> {
                // Everything inside this lambda runs in composition, where network and
                // composeWrapperType are already smart cast to non-null. The three ThemeColors
                // groups are mapped from the same mainColors value.
                setContent {
                    LegacyComposeWrapper(
                        analyticsWrapper = analyticsWrapper,
                        markwon = markwon,
                        statusBarConfigLiveData = statusBarConfigLiveData,
                        // Shows a plain gray placeholder instead of loading images in previews
                        coilPreviewHandler = AsyncImagePreviewHandler { _, request ->
                            ColorImage(Color.Gray.toArgb()).let { image ->
                                AsyncImagePainter.State.Success(
                                    painter = image.asPainter(request.context),
                                    result = SuccessResult(
                                        image = image,
                                        request = request,
                                    ),
                                )
                            }
                        },
                        appConfig = appConfig,
                        htmlProcessor = htmlProcessor,
                        chatClient = chatClient,
                        streamChatComponentFactory = streamChatComponentFactory,
                        reactionIconFactory = reactionIconFactory,
                        themeColors = ThemeColors(
                            primaryColors = themeMappers.mapBrandPrimaryColors(network),
                            secondaryColors = themeMappers.mapSecondaryColor(network),
                            tertiaryColors = themeMappers.mapTertiaryColor(network),
                        ),
                        navigationService = navigationService,
                    ) {
                        // Receives the non-null local type, so the screen chosen for this activity
                        // cannot change after onCreate.
                        ComposeWrapperContent(composeWrapperType)
                    }
                }
            }
        }
    }

    /**
     * Maps each ComposeWrapperType case to its screen and copies that case's fields into the
     * screen's parameters. Every screen gets an onNavigateTo callback wrapped in remember(this),
     * so one lambda instance per activity survives recompositions and screens do not see a new
     * callback each time. Some callbacks first check navigateTo is NavigateTo and silently drop
     * any value that fails the check. For example, StreamChatThread(channelId, messageId,
     * parentMessageId) becomes ChatThreadScreen with those three values, and a CloseScreen emitted
     * by that screen reaches handleNavigateTo and finishes the activity.
     */
    @Composable
    private fun ComposeWrapperContent(composeWrapperType: ComposeWrapperType) {
        // Both StreamChatThreadByUsers and StreamChatThread render ChatThreadScreen. The first
        // builds it from a user list and a group flag, and the second from a channel and message
        // ids. AddBio passes no data.
        when (composeWrapperType) {
            is ComposeWrapperType.EventComposer -> EventComposerScreen(
                editMessageEid = composeWrapperType.eventEid,
                type = composeWrapperType.composerEventType,
                recipientEid = composeWrapperType.recipientEid,
                isRecipientNonChangeable = composeWrapperType.isRecipientNonChangeable,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.UpdateComposer -> UpdateComposerScreen(
                messageEid = composeWrapperType.updateEid,
                recipientEid = composeWrapperType.recipientEid,
                isRecipientNonChangeable = composeWrapperType.isRecipientNonChangeable,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.NewsComposer -> NewsComposerScreen(
                messageEid = composeWrapperType.newsEid,
                recipientEid = composeWrapperType.recipientEid,
                isRecipientNonChangeable = composeWrapperType.isRecipientNonChangeable,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.PollComposer -> PollComposerScreen(
                pollEid = composeWrapperType.pollEid,
                recipientEid = composeWrapperType.recipientEid,
                isRecipientNonChangeable = composeWrapperType.isRecipientNonChangeable,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.UpdateDetail -> UpdateDetailsScreen(
                updateEid = composeWrapperType.updateEid,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.NewsDetail -> NewsDetailsScreen(
                newsEid = composeWrapperType.newsEid,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.EventDetail -> EventDetailsScreen(
                eventEid = composeWrapperType.eventEid,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.PollDetail -> PollDetailsScreen(
                pollEid = composeWrapperType.pollEid,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.CommentsThread -> CommentsThreadScreen(
                parentCommentEid = composeWrapperType.parentCommentEid,
                parentEid = composeWrapperType.parentEid,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.UserProfile -> UserProfileScreen(
                userEid = composeWrapperType.userEid,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.UserProfileDetails -> UserProfileDetailScreen(
                userEid = composeWrapperType.userEid,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.AddBio -> AddBioScreen(
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.UserProfileOrganizations -> UserProfileOrganizationsScreen(
                userEid = composeWrapperType.userEid,
                type = composeWrapperType.type,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.StreamChatThreadByUsers -> ChatThreadScreen(
                users = composeWrapperType.users,
                isGroupChat = composeWrapperType.isGroupChat,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.StreamDirectChannelInfo -> DirectChannelInfoScreen(
                channelId = composeWrapperType.channelId,
                onNavigateTo = remember(this) { { navigateTo -> if (navigateTo is NavigateTo) handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.StreamPinnedMessages -> PinnedMessagesScreen(
                channelId = composeWrapperType.channelId,
                onNavigateTo = remember(this) { { navigateTo -> if (navigateTo is NavigateTo) handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.StreamChatThread -> ChatThreadScreen(
                channelId = composeWrapperType.channelId,
                messageId = composeWrapperType.messageId,
                parentMessageId = composeWrapperType.parentMessageId,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.StreamMediaBrowser -> MediaAttachmentsScreen(
                channelId = composeWrapperType.channelId,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.StreamFileBrowser -> FilesAttachmentsScreen(
                channelId = composeWrapperType.channelId,
                onNavigateTo = remember(this) { { navigateTo -> if (navigateTo is NavigateTo) handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.GroupProfile -> GroupProfileScreen(
                groupEid = composeWrapperType.groupEid,
                onNavigateTo = remember(this) { { navigateTo -> handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.GroupProfileDetails -> GroupProfileDetailsScreen(
                groupEid = composeWrapperType.groupEid,
                onNavigateTo = remember(this) { { navigateTo -> if (navigateTo is NavigateTo) handleNavigateTo(navigateTo) } },
            )

            is ComposeWrapperType.FilesScreen -> FilesScreen(
                parentEid = composeWrapperType.parentEid,
                parentType = composeWrapperType.parentType,
                onNavigateTo = remember(this) { { navigateTo -> if (navigateTo is NavigateTo) handleNavigateTo(navigateTo) } },
            )
        }
    }

    /**
     * Turns a navigation request from any hosted screen into an action. CloseScreen finishes this
     * activity. Each handled subtype is rebuilt as the matching ComposeWrapperType with the same
     * field values and started as a new instance of this activity through getStartIntent. For
     * example, NavigateToEventComposer passes its type field as composerEventType, and the new
     * activity then shows EventComposerScreen with it. Any request without its own branch,
     * including detail screens, profiles and chat threads opened by users, goes to
     * NavigationHelpers.handleNavigateToLegacy together with the analytics wrapper.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun handleNavigateTo(navigateTo: NavigateTo) {
        // Branches are checked top to bottom. A subtype listed here never reaches the legacy
        // helper, so adding a branch for a type the helper already handles changes where that
        // request goes.
        when (navigateTo) {
            // Compared by equality, not by an is check, so this branch matches the single
            // CloseScreen value. Finishing returns to whatever activity is below this one.
            CloseScreen -> finish()
            is NavigateToStreamDirectChannelInfo -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.StreamDirectChannelInfo(navigateTo.channelId),
                ),
            )
            is NavigateToStreamPinnedMessages -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.StreamPinnedMessages(navigateTo.channelId),
                ),
            )
            is NavigateToStreamMediaBrowser -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.StreamMediaBrowser(navigateTo.channelId),
                ),
            )
            is NavigateToStreamFileBrowser -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.StreamFileBrowser(navigateTo.channelId),
                ),
            )
            is NavigateToStreamChat -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.StreamChatThread(
                        channelId = navigateTo.channelId,
                        messageId = navigateTo.messageId,
                        parentMessageId = navigateTo.parentMessageId,
                    ),
                ),
            )
            is NavigateToProfileDetails -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.UserProfileDetails(navigateTo.userEid),
                ),
            )
            is NavigateToAddBio -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.AddBio,
                ),
            )
            is NavigateToUserProfileOrganizations -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.UserProfileOrganizations(navigateTo.userEid, navigateTo.type),
                ),
            )
            is NavigateToUpdateComposer -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.UpdateComposer(
                        updateEid = navigateTo.updateEid,
                        recipientEid = navigateTo.recipientEid,
                        isRecipientNonChangeable = navigateTo.isRecipientNonChangeable,
                    ),
                ),
            )
            is NavigateToNewsComposer -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.NewsComposer(
                        newsEid = navigateTo.newsEid,
                        recipientEid = navigateTo.recipientEid,
                        isRecipientNonChangeable = navigateTo.isRecipientNonChangeable,
                    ),
                ),
            )
            is NavigateToPollComposer -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.PollComposer(
                        pollEid = navigateTo.pollEid,
                        recipientEid = navigateTo.recipientEid,
                        isRecipientNonChangeable = navigateTo.isRecipientNonChangeable,
                    ),
                ),
            )
            is NavigateToEventComposer -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.EventComposer(
                        eventEid = navigateTo.eventEid,
                        recipientEid = navigateTo.recipientEid,
                        isRecipientNonChangeable = navigateTo.isRecipientNonChangeable,
                        composerEventType = navigateTo.type,
                    ),
                ),
            )
            is NavigateToGroupProfileDetails -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.GroupProfileDetails(navigateTo.groupEid),
                ),
            )
            is NavigateToFilesList -> startActivity(
                getStartIntent(
                    context = this,
                    type = ComposeWrapperType.FilesScreen(
                        parentEid = navigateTo.parentEid,
                        parentType = navigateTo.parentType,
                    ),
                ),
            )
            else -> NavigationHelpers.handleNavigateToLegacy(
                activity = this,
                navigateTo = navigateTo,
                analyticsWrapper = analyticsWrapper,
            )
        }
    }

    /**
     * The extra key is private, so getStartIntent is the only way callers can build an intent this
     * activity can read.
     */
    companion object {
        private const val EXTRA_COMPOSE_WRAPPER_TYPE = "EXTRA_COMPOSE_WRAPPER_TYPE"

        /**
         * putExtra only compiles here if ComposeWrapperType fits one of Intent's Serializable or
         * Parcelable overloads, and the extra delegate on the activity reads the value back under
         * the same key. Each call creates a fresh intent with no flags, so every navigation adds a
         * new activity on top of the caller's task.
         */
        fun getStartIntent(context: Context, type: ComposeWrapperType): Intent =
            Intent(context, ComposeWrapperActivity::class.java)
                .putExtra(EXTRA_COMPOSE_WRAPPER_TYPE, type)
    }
}
