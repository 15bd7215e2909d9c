/*
 * Builds the event details screen in Jetpack Compose from a Hilt view model's observed UI state.
 * EventDetailsScreen reads composition locals, works out how many audience avatars fit the screen
 * width, starts the view model once, and turns each user callback into a view model call, a
 * navigation helper, an analytics event or a navigation request. EventDetailsScreenContent draws
 * an empty scaffold until the event is loaded. EventDetailsContent then adds pull-to-refresh,
 * switches between the details tab and the comments tab, and draws the snackbar and top bar over
 * both. The two tabs share one LazyListState and one header composable. Snackbars and one-shot
 * navigation are read from UI state fields by LaunchedEffects keyed on those fields.
 */
package com.vallelix.feature.event.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.PullToRefreshIndicator
import com.vallelix.composable.banner.FooterBanner
import com.vallelix.extensions.sendEventWithContentType
import com.vallelix.extensions.sendOpenImageEvent
import com.vallelix.extensions.getActivity
import com.vallelix.feature.comment.composer.CommentComposer
import com.vallelix.feature.comment.list.CommentsList
import com.vallelix.feature.event.detail.EventDetailViewModel
import com.vallelix.feature.event.detail.EventDetailsTab
import com.vallelix.feature.options.message.MessageOptionsFragment.ActionsListener.ActionData
import com.vallelix.module.data.model.domain.HasEventModel.EventResponse
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.ReactableModel.ReactionType
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Translatable
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToCommentThread
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.util.PermissionUtil
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.helpers.NavigationHelpers
import kotlinx.coroutines.delay
import nl.vallelix.g4sforyou.R
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Holds the state and wiring for the screen and passes plain values and callbacks to the stateless
 * content below. The audience size it computes is sent to the view model on every init call,
 * including refreshes.
 */
@Composable
fun EventDetailsScreen(
    eventEid: String,
    onNavigateTo: (NavigateTo) -> Unit,
) {
    val statusBarConfig = LocalStatusBarStyle.current
    val context = LocalContext.current
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val isProfileRedesignEnabledFlow = LocalAppConfig.current.isProfileRedesignEnabled()
    // Collection starts with false, so the first frames treat the profile redesign as off until
    // the flow emits. Because onUserClick reads this delegate when clicked, it uses the latest
    // emitted value.
    val isProfileRedesignEnabled by isProfileRedesignEnabledFlow.collectAsState(initial = false)
    val analyticsWrapper = LocalAnalyticsWrapper.current

    // remember has no keys, so this pixel width is computed once and is not recomputed while the
    // composable stays in composition.
    val screenWidth by remember {
        mutableFloatStateOf(with(density) { configuration.screenWidthDp.dp.toPx() })
    }

    val spacing = VallelixTheme.spacing.spacingXl
    val spacingValue by remember {
        mutableFloatStateOf(with(density) { spacing.toPx() })
    }

    val eventAudienceAvatarSize by remember {
        mutableFloatStateOf(with(density) { UiSize.eventAudienceAvatarSize.toPx() })
    }

    // Number of audience avatars that fit across the screen width
    val audienceSize by rememberSaveable {
        // Example: a 1080px screen with 48px spacing and 96px avatars gives (1080 - 96) / 96 =
        // 10.25, which rounds to 10. roundToInt rounds to the nearest integer, so 10.5 would
        // become 11. rememberSaveable keeps the count across recreation, so a restored screen asks
        // the view model for the same number.
        mutableIntStateOf(((screenWidth - spacingValue * 2) / eventAudienceAvatarSize).roundToInt())
    }

    // hiltViewModel scopes the instance to the current ViewModelStoreOwner, so it lives through
    // recompositions and is shared by every lambda below.
    val viewModel: EventDetailViewModel = hiltViewModel()

    val uiModel by viewModel.observeUiState()
    // Set only by the snackbar effect further down, which shows the snackbar and hides it after a
    // delay.
    var snackbarState by remember { mutableStateOf(SnackbarState()) }

    // Keyed on Unit, so this runs only when the screen first enters composition. Later loads come
    // from onRefresh, which calls init again with forcedLoading = true.
    LaunchedEffect(Unit) {
        statusBarConfig.value = StatusBarStyle.LIGHT
        viewModel.init(eventEid, audienceSize)
    }

    EventDetailsScreenContent(
        event = uiModel.event,
        selectedTab = uiModel.selectedTab,
        isRefreshing = uiModel.isRefreshing,
        state = snackbarState,
        onBackClick = { onNavigateTo(CloseScreen) },
        onRefresh = { viewModel.init(eventEid, audienceSize, forcedLoading = true) },
        onSelectTab = viewModel::selectTab,
        onUrlClick = { url ->
            viewModel.onLinkClicked(url)
        },
        onImageClick = { index, images ->
            NavigationHelpers.navigateToFullScreenImageActivity(
                context,
                index,
                images.filterIsInstance<AttachmentUiModel.Image>(),
                MessageModel.Type.EVENT,
            )
            analyticsWrapper.sendOpenImageEvent(MessageModel.Type.EVENT)
        },
        onVideoClick = { NavigationHelpers.navigateToVideoPlayerActivity(context, it) },
        onAttachmentClick = { attachment ->
            when (attachment) {
                is AttachmentUiModel.File ->
                    if (PermissionUtil.ensureStoragePermission(context.getActivity())) {
                        // The download starts only when the permission check returns true. On
                        // false, this tap does nothing else here.
                        viewModel.downloadFile(attachment)
                    }
                is AttachmentUiModel.Url -> viewModel.handleUrlClick(attachment.url)
                is AttachmentUiModel.Video ->
                    NavigationHelpers.navigateToVideoPlayerActivity(
                        context,
                        attachment,
                    )
                else -> Unit
            }
        },
        onDownloadFileClick = { file ->
            if (file.fileUrl != null) {
                // Attachments without a fileUrl are skipped without any message. Unlike the File
                // branch of onAttachmentClick, this path starts the download with no storage
                // permission check.
                viewModel.startDownload(file.fileName, file.fileUrl, file.mimeType)
            }
        },
        onSelectReaction = { reactable, type, value ->
            viewModel.changeReaction(reactable.eid, value, type)
        },
        onReplyClick = { comment, originalAuthor ->
            uiModel.event?.eid?.let {
                // Opens the thread only once the event is loaded, because a null event eid skips
                // navigation. It also passes the original author's eid and name, which the
                // view-replies path below leaves out.
                onNavigateTo(
                    NavigateToCommentThread(
                        comment.eid,
                        it,
                        false,
                        originalAuthor.authorEid,
                        originalAuthor.authorName,
                    ),
                )
            }
        },
        onViewRepliesClick = { comment ->
            uiModel.event?.eid?.let {
                // Same thread navigation as a reply, but with no author, so only the comment eid
                // and event eid identify the thread.
                onNavigateTo(
                    NavigateToCommentThread(
                        comment.eid,
                        it,
                        false,
                    ),
                )
            }
        },
        onReactionsClick = {
            NavigationHelpers.navigateToReactionsActivity(context, it)
        },
        onApplyAction = { data ->
            viewModel.applyMessageAction(analyticsWrapper, data)
        },
        onTranslateClick = {
            if (it.isTranslationActive) {
                // isTranslationActive picks the action: an active translation is removed to show
                // the original, otherwise a translation is requested. Each branch sends a matching
                // analytics label with content type "Event".
                viewModel.removeTranslation(it.eid)
                analyticsWrapper.sendEventWithContentType("Show original content", "Event")
            } else {
                viewModel.translate(it.eid)
                // Translation is requested by eid alone, so the view model decides what text to
                // translate.
                analyticsWrapper.sendEventWithContentType("Translate content", "Event")
            }
        },
        onAudienceClick = { event -> NavigationHelpers.navigateToAudienceScreen(context, event) },
        onChangeResponse = { event, response -> viewModel.changeEventStatus(event, response) },
        onAddToCalendarClick = { event ->
            viewModel.onAddToCalendarClick(event.eid, event.isTranslationActive)
        },
        onRemindersSaved = { viewModel.onEventRemindersSaved() },
        onUserClick = { userEid -> onNavigateTo(NavigateToUser(userEid = userEid, isProfileRedesignEnabled)) },
        onNavigateTo = onNavigateTo,
    )

    // Re-runs whenever showSnackbar changes. If get returns null there is nothing to show.
    // Otherwise the snackbar is shown for 3000ms and then hidden with the same data, so the hide
    // still has its content. If a new value arrives within those 3 seconds, this coroutine is
    // cancelled and restarted, which replaces the message and restarts the timer.
    LaunchedEffect(key1 = uiModel.showSnackbar) {
        val data = uiModel.showSnackbar.get(uiModel) ?: return@LaunchedEffect
        snackbarState =
            SnackbarState(
                true,
                data,
            )
        delay(3000L)
        snackbarState = SnackbarState(false, data)
    }

    // Forwards a navigation request from the view model when navigateTo changes. A null from get
    // means there is no pending destination.
    LaunchedEffect(key1 = uiModel.navigateTo) {
        uiModel.navigateTo.get(uiModel)?.let { onNavigateTo(it) }
    }
}

/**
 * Stateless; every callback has a no-op default so previews can call it with only an event and a
 * tab. The list state is remembered outside the null check, so scroll position survives the event
 * briefly becoming null, for example during a reload.
 */
@Composable
private fun EventDetailsScreenContent(
    event: EventTileUiModel?,
    isRefreshing: Boolean = false,
    state: SnackbarState = SnackbarState(),
    selectedTab: EventDetailsTab,
    onBackClick: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onSelectTab: (EventDetailsTab) -> Unit = {},
    onUrlClick: (String) -> Unit = {},
    onImageClick: (Int, List<Any>) -> Unit = { _, _ -> },
    onVideoClick: (AttachmentUiModel.Video) -> Unit = {},
    onAttachmentClick: (AttachmentUiModel) -> Unit = {},
    onDownloadFileClick: (AttachmentUiModel.File) -> Unit = {},
    onSelectReaction: (Reactable, ReactionType, Boolean) -> Unit = { _, _, _ -> },
    onReplyClick: (CommentUiModel, HasAuthor) -> Unit = { _, _ -> },
    onViewRepliesClick: (CommentUiModel) -> Unit = {},
    onReactionsClick: (Reactable) -> Unit = {},
    onApplyAction: (ActionData) -> Unit = {},
    onTranslateClick: (Translatable) -> Unit = {},
    onAudienceClick: (EventTileUiModel) -> Unit = {},
    onChangeResponse: (EventTileUiModel, EventResponse) -> Unit = { _, _ -> },
    onAddToCalendarClick: (EventTileUiModel) -> Unit = {},
    onRemindersSaved: () -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {},
) {
    val listState = rememberLazyListState()
    Scaffold(
        containerColor = VallelixTheme.colorScheme.bgPrimary
    ) { values ->
        if (event != null) {
            EventDetailsContent(
                values = values,
                event = event,
                selectedTab = selectedTab,
                isRefreshing = isRefreshing,
                state = state,
                listState = listState,
                onRefresh = onRefresh,
                onBackClick = onBackClick,
                onSelectTab = onSelectTab,
                onUrlClick = onUrlClick,
                onImageClick = onImageClick,
                onVideoClick = onVideoClick,
                onAttachmentClick = onAttachmentClick,
                onDownloadFileClick = onDownloadFileClick,
                onSelectReaction = onSelectReaction,
                onReplyClick = onReplyClick,
                onViewRepliesClick = onViewRepliesClick,
                onReactionsClick = onReactionsClick,
                onApplyAction = onApplyAction,
                onTranslateClick = onTranslateClick,
                onAudienceClick = onAudienceClick,
                onChangeResponse = onChangeResponse,
                onAddToCalendarClick = onAddToCalendarClick,
                onRemindersSaved = onRemindersSaved,
                onUserClick = onUserClick,
                onNavigateTo = onNavigateTo,
            )
        }
    }
}

/**
 * Shares one layout box between pull-to-refresh, the active tab, the snackbar and the top bar.
 */
@Composable
private fun EventDetailsContent(
    values: PaddingValues,
    event: EventTileUiModel,
    isRefreshing: Boolean,
    state: SnackbarState,
    listState: LazyListState,
    selectedTab: EventDetailsTab,
    onRefresh: () -> Unit,
    onBackClick: () -> Unit,
    onSelectTab: (EventDetailsTab) -> Unit,
    onUrlClick: (String) -> Unit,
    onImageClick: (Int, List<Any>) -> Unit,
    onVideoClick: (AttachmentUiModel.Video) -> Unit = {},
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onDownloadFileClick: (AttachmentUiModel.File) -> Unit,
    onSelectReaction: (Reactable, ReactionType, Boolean) -> Unit,
    onReplyClick: (CommentUiModel, HasAuthor) -> Unit,
    onViewRepliesClick: (CommentUiModel) -> Unit,
    onReactionsClick: (Reactable) -> Unit = {},
    onApplyAction: (ActionData) -> Unit = {},
    onTranslateClick: (Translatable) -> Unit = {},
    onAudienceClick: (EventTileUiModel) -> Unit = {},
    onChangeResponse: (EventTileUiModel, EventResponse) -> Unit = { _, _ -> },
    onAddToCalendarClick: (EventTileUiModel) -> Unit = {},
    onRemindersSaved: () -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {},
) {
    val pullToRefreshState = rememberPullToRefreshState()

    // Counts pull gestures and goes to CommentsList as onRefreshTrigger, so the comments list can
    // reload when the event refreshes. Plain remember resets it to 0 after recreation.
    var refreshListenerCalled by remember { mutableIntStateOf(0) }
    // Measured composer height in pixels, used as the comments list's bottom padding so the last
    // comment is not hidden under the composer. It is 0 until the composer is first laid out.
    var commentComposerHeight by rememberSaveable { mutableIntStateOf(0) }
    // A non-null value puts the composer in edit mode for that comment. It is set from the list
    // and cleared by onCancelEdit, and rememberSaveable keeps an unfinished edit through
    // recreation.
    var editCommentEid by rememberSaveable { mutableStateOf<String?>(null) }
    val layoutDirection = LocalLayoutDirection.current

    // Only start, end and bottom scaffold padding are applied, so content draws up under the
    // overlaid top bar. The navigation bar inset is consumed before imePadding, so the keyboard
    // padding does not add the bar height a second time.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = {
            refreshListenerCalled++
            onRefresh()
        },
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = values.calculateStartPadding(layoutDirection),
                end = values.calculateEndPadding(layoutDirection),
                bottom = values.calculateBottomPadding(),
            )
            .consumeWindowInsets(WindowInsets.navigationBars)
            .imePadding(),
        state = pullToRefreshState,
        indicator = {
            PullToRefreshIndicator(this, pullToRefreshState, isRefreshing)
        },
    ) {
        // Built once and used in both tabs: as the first item of the details list and as the
        // parent row of CommentsList. Header interactions therefore behave the same on either tab.
        val eventDetailsHeader: @Composable () -> Unit = {
            EventDetailsHeader(
                modifier = Modifier.fillMaxWidth(), event = event,
                selectedTab = selectedTab,
                onTabSelected = onSelectTab,
                onReactionSelected = onSelectReaction,
                onReactionsClick = onReactionsClick,
                onTranslateClick = onTranslateClick,
                onAudienceClick = onAudienceClick,
                onScheduleClick = { onAddToCalendarClick(event) },
                onAuthorClick = onUserClick,
            )
        }

        // Whichever tab is shown gets the same listState, so EventDetailsTopBar always reacts to
        // the scroll of the visible list.
        when (selectedTab) {
            EventDetailsTab.DETAILS -> {
                EventDetails(
                    event = event,
                    listState = listState,
                    header = eventDetailsHeader,
                    onChangeResponse = onChangeResponse,
                    onRemindersSaved = onRemindersSaved,
                    onUrlClick = onUrlClick,
                    onImageClick = onImageClick,
                    onVideoClick = onVideoClick,
                    onAttachmentClick = onAttachmentClick,
                    onDownloadFileClick = onDownloadFileClick,
                )
            }

            EventDetailsTab.COMMENTS -> {
                CommentsList(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            bottom = with(LocalDensity.current) {
                                // Converts the measured pixels to dp with the current density.
                                // Example: 168px at density 2.625 gives 64dp of bottom padding.
                                commentComposerHeight.toDp()
                            },
                        ),
                    parentEid = event.eid,
                    onRefreshTrigger = refreshListenerCalled,
                    listState = listState,
                    parent = { eventDetailsHeader() },
                    onAuthorClick = onReplyClick,
                    onCommentClick = onViewRepliesClick,
                    onEditComment = {
                        editCommentEid = it
                    },
                    onNavigateToUser = onNavigateTo,
                )

                // Drawn after the list and aligned to the bottom of the box, so it floats over the
                // list. Each layout writes its height back to commentComposerHeight, which updates
                // the list padding above.
                CommentComposer(
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .onGloballyPositioned {
                            commentComposerHeight = it.size.height
                        },
                    parentEid = event.eid,
                    editCommentEid = editCommentEid,
                    onCancelEdit = { editCommentEid = null },
                    onNavigateTo = onNavigateTo,
                )
            }
        }

        // Declared after the tab content, so it draws on top. It sits at the bottom, raised by
        // snackbarYOffset.
        Snackbar(
            modifier = Modifier.align(Alignment.BottomCenter).offset(y = -UiSize.snackbarYOffset),
            state = state,
        )
        // Declared last, so it draws above everything else. It takes the shared list state so it
        // can respond to scrolling.
        EventDetailsTopBar(
            lazyListState = listState,
            event = event,
            onBackClick = onBackClick,
            onApplyAction = onApplyAction,
        )
    }
}

/**
 * Stacks a scrolling list over a footer chosen from the event status. The list's weight(1f) gives
 * it all the height the footer does not use.
 */
@Composable
private fun EventDetails(
    event: EventTileUiModel,
    listState: LazyListState,
    header: @Composable () -> Unit,
    onChangeResponse: (EventTileUiModel, EventResponse) -> Unit,
    onRemindersSaved: () -> Unit = {},
    onUrlClick: (String) -> Unit = {},
    onImageClick: (Int, List<Any>) -> Unit = { _, _ -> },
    onVideoClick: (AttachmentUiModel.Video) -> Unit = {},
    onAttachmentClick: (AttachmentUiModel) -> Unit = {},
    onDownloadFileClick: (AttachmentUiModel.File) -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = listState,
        ) {
            // The shared header goes first, so scrolling moves it away with the body instead of
            // pinning it.
            item { header() }
            // eventDetailsBodyItem returns the item content lambda, so the whole body is one list
            // item.
            item(
                content = eventDetailsBodyItem(
                    event = event,
                    onUrlClick = onUrlClick,
                    onImageClick = onImageClick,
                    onVideoClick = onVideoClick,
                    onAttachmentClick = onAttachmentClick,
                    onDownloadFileClick = onDownloadFileClick,
                )
            )
        }
        // Active is matched by type while Cancelled and Past are matched as single values. Only an
        // active event shows RSVP buttons; the other two show a read-only banner.
        when (event.status) {
            is EventTileUiModel.Status.Active -> {
                EventDetailsRsvpButtons(
                    event = event,
                    onChangeResponse = onChangeResponse,
                    onRemindersSaved = onRemindersSaved,
                )
            }

            // Cancelled events use the error text color for the banner.
            EventTileUiModel.Status.Cancelled -> {
                FooterBanner(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.EVENT_CANCELLED),
                    color = VallelixTheme.colorScheme.textErrorPrimary,
                )
            }

            // Ended events use the banner's default color.
            EventTileUiModel.Status.Past -> {
                FooterBanner(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.THIS_EVENT_HAS_ENDED),
                )
            }
        }
    }
}

/**
 * The event is null, so this preview renders only the empty scaffold background.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        EventDetailsScreenContent(
            event = null,
            selectedTab = EventDetailsTab.DETAILS,
            onSelectTab = {},
        )
    }
}
