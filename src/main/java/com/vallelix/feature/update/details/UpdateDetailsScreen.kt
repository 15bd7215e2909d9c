/*
 * Shows one update post with its comment thread in Jetpack Compose. UpdateDetailsScreen gets state
 * from a Hilt view model and starts loading for the given eid. It turns each UI callback into a
 * view model call, a navigation event or an analytics event. UpdateDetailsScreenContent shows a
 * loader while the update is null, fades to UpdateDetailsContent once it arrives, and switches the
 * top bar layout from the list's scroll position. UpdateDetailsContent stacks a pull-to-refresh
 * comment list, a composer pinned to the bottom and a snackbar, and pads the list by the
 * composer's measured height. Navigation and snackbar values carried in the UI state are forwarded
 * from effects keyed on those values.
 */
package com.vallelix.feature.update.details

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.composable.banner.LockedPostBanner
import com.vallelix.composable.topbar.DetailsTopBar
import com.vallelix.extensions.sendEventWithContentType
import com.vallelix.extensions.sendOpenImageEvent
import com.vallelix.extensions.getActivity
import com.vallelix.feature.comment.composer.CommentComposer
import com.vallelix.feature.comment.list.CommentsList
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.composable.loader.Loader
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.UpdateTileUiModel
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
import com.vallelix.viewmodel.update.UpdateDetailViewModel
import kotlinx.coroutines.delay

/**
 * Binds the view model to the stateless content. Every callback passed below either calls the view
 * model, calls onNavigateTo, starts an activity through NavigationHelpers or sends an analytics
 * event.
 */
@Composable
fun UpdateDetailsScreen(
    updateEid: String,
    onNavigateTo: (NavigateTo) -> Unit
) {
    val context = LocalContext.current
    val analyticsWrapper = LocalAnalyticsWrapper.current
    val statusBarConfig = LocalStatusBarStyle.current
    // The flag reads false until the config flow emits, so a user click before the first emission
    // navigates with isProfileRedesignEnabled = false.
    val isRedesignEnabled by
        LocalAppConfig.current.isProfileRedesignEnabled.collectAsState(initial = false)

    val viewModel: UpdateDetailViewModel = hiltViewModel()
    val uiState by viewModel.observeUiState()
    // Held with remember rather than rememberSaveable, so snackbar visibility is not restored
    // after the activity is recreated.
    var snackbarState by remember { mutableStateOf(SnackbarState()) }

    // Keyed on Unit, so this runs once when the screen enters composition. A different updateEid
    // passed in later does not call init again; only pull-to-refresh does, with isClean = true.
    LaunchedEffect(Unit) {
        statusBarConfig.value = StatusBarStyle.LIGHT_ADAPTIVE
        viewModel.init(updateEid)
    }

    UpdateDetailsScreenContent(
        update = uiState.update,
        isRefreshing = uiState.isRefreshing,
        snackbarState = snackbarState,
        onBackClick = { onNavigateTo(CloseScreen) },
        onRefresh = { viewModel.init(updateEid, isClean = true) },
        onUserClick = { onNavigateTo(NavigateToUser(it, isProfileRedesignEnabled = isRedesignEnabled)) },
        onUrlClick = { viewModel.handleUrlClick(it) },
        onImageClick = { position: Int, images: List<String> ->
            NavigationHelpers.navigateToFullScreenImageActivity(
                context,
                position,
                images,
                MessageModel.Type.UPDATE,
            )

            analyticsWrapper.sendOpenImageEvent(
                messageType = MessageModel.Type.UPDATE
            )
        },
        onAttachmentClick = {
            when (it) {
                is AttachmentUiModel.File -> {
                    // The download starts only when ensureStoragePermission returns true;
                    // otherwise this click does nothing further here.
                    if (PermissionUtil.ensureStoragePermission(context.getActivity())) {
                        viewModel.downloadFile(it)
                    }
                }
                is AttachmentUiModel.Url -> viewModel.handleUrlClick(it.url)
                is AttachmentUiModel.Video -> NavigationHelpers.navigateToVideoPlayerActivity(
                    context,
                    it
                )
                else -> Unit
            }
        },
        onDownloadFileClick = {
            it.fileUrl?.let { fileUrl ->
                viewModel.startDownload(
                    fileName = it.fileName,
                    fileUrl = fileUrl,
                    fileType = it.mimeType
                )
            }
        },
        onSelectReaction = { reactable, reactionType, isRemove ->
            viewModel.changeReaction(reactable.eid, isRemove, reactionType)
        },
        onCommentReplyClick = { commentModel, hasAuthor ->
            uiState.update?.eid?.let { eid ->
                onNavigateTo(
                    NavigateToCommentThread(
                        commentEid = commentModel.eid,
                        postEid = eid,
                        openKeyboard = false,
                        authorEid = hasAuthor.authorEid,
                        authorName = hasAuthor.authorName,
                    )
                )
            }
        },
        onCommentClick = { comment ->
            uiState.update?.eid?.let { eid ->
                onNavigateTo(
                    NavigateToCommentThread(
                        commentEid = comment.eid,
                        postEid = eid,
                        openKeyboard = false,
                    )
                )
            }
        },
        onOpenReactionsClick = {
            NavigationHelpers.navigateToReactionsActivity(context, it)
        },
        onApplyAction = {
            viewModel.applyMessageAction(analyticsWrapper, it)
        },
        onTranslateClick = {
            uiState.update?.let {
                // Works as a toggle on the current update. An active translation is removed,
                // otherwise a translation is requested, and the analytics label records which of
                // the two happened.
                if (it.isTranslationActive) {
                    viewModel.removeTranslation(it.eid)
                    analyticsWrapper.sendEventWithContentType("Show original content", "Update")
                } else {
                    viewModel.translate(it.eid)
                    analyticsWrapper.sendEventWithContentType("Translate content", "Update")
                }
            }
        },
        onRecipientsClick = { message -> viewModel.openRecipients(message.eid) },
        onNavigateTo = onNavigateTo,
    )

    // Runs again each time uiState.navigateTo changes. The value is forwarded only when
    // get(uiState) returns non-null, so an empty result leads to no navigation.
    LaunchedEffect(uiState.navigateTo) {
        uiState.navigateTo.get(uiState)?.let(onNavigateTo)
    }

    // A new showSnackbar value cancels the running effect, including a pending delay. The newer
    // snackbar therefore gets its own full display time, and the older hide step never runs.
    LaunchedEffect(uiState.showSnackbar) {
        // The hide step keeps the same SnackbarData and only flips visibility to false.
        uiState.showSnackbar.get(uiState)?.let { snackbarData: SnackbarData ->
            snackbarState = SnackbarState(true, snackbarData)

            delay(3000) // snackbar displayed for 3 seconds

            // hide snackbar
            snackbarState = SnackbarState(false, snackbarData)
        }
    }
}

/**
 * Lays out the loaded update. A refresh box holding the comment list, with the update rendered as
 * its header, the composer and the snackbar fills the height above an optional locked-post banner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun UpdateDetailsContent(
    contentPadding: PaddingValues,
    isRefreshing: Boolean,
    snackbarState: SnackbarState,
    onRefresh: () -> Unit,
    update: UpdateTileUiModel,
    listState: LazyListState,
    onUserClick: (String) -> Unit = {},
    onUrlClick: (String) -> Unit = {},
    onImageClick: (Int, List<String>) -> Unit,
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onDownloadFileClick: (AttachmentUiModel.File) -> Unit,
    onSelectReaction: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    onCommentReplyClick: (CommentUiModel, HasAuthor) -> Unit,
    onCommentClick: (CommentUiModel) -> Unit,
    onOpenReactionsClick: (Reactable) -> Unit = {},
    onApplyAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: (UpdateTileUiModel) -> Unit = {},
    onRecipientsClick: (Message) -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {}
) {
    val pullToRefreshState = rememberPullToRefreshState()
    // A plain counter that is increased on each pull. CommentsList receives the new value as
    // onRefreshTrigger, so every pull gives it a changed input even when the refresh flag itself
    // does not change.
    val refreshTrigger = remember { mutableIntStateOf(0) }
    // Saveable so that after recreation the list keeps the last measured composer height instead
    // of starting at 0 until the next layout pass.
    val commentComposerHeightPx = rememberSaveable { mutableIntStateOf(0) }
    // Null means the composer writes a new comment. CommentsList sets the eid through
    // onEditComment, and the composer clears it through onCancelEdit.
    val editedCommentEid = rememberSaveable { mutableStateOf<String?>(null) }

    // Navigation bar insets are consumed before imePadding, so while the keyboard is open the
    // bottom padding is the keyboard height minus the navigation bar already covered by
    // contentPadding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .consumeWindowInsets(WindowInsets.navigationBars)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the refresh box all height left over, which keeps the locked banner
        // below it at the bottom of the column. The trigger is increased before onRefresh is
        // called.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                refreshTrigger.intValue++
                onRefresh()
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = pullToRefreshState,
            indicator = pullToRefreshBoxContent(pullToRefreshState, isRefreshing)
        ) {
            // The pixel height is converted with the current density. For example, a 168 px
            // composer at density 2.0 gives 84 dp of bottom padding, and before the first measure
            // the padding is 0.
            CommentsList(
                // keeps the list content above the comment composer
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = with(LocalDensity.current) { commentComposerHeightPx.intValue.toDp() }),
                parentEid = update.eid,
                listState = listState,
                onRefreshTrigger = refreshTrigger.intValue,
                onAuthorClick = onCommentReplyClick,
                onCommentClick = onCommentClick,
                onEditComment = { commentEid -> editedCommentEid.value = commentEid },
                parent = {
                    commentsItemContent(
                        parentMessage = update,
                        onUserClick = onUserClick,
                        onUrlClick = onUrlClick,
                        onImageClick = onImageClick,
                        onAttachmentClick = onAttachmentClick,
                        onDownloadFileClick = onDownloadFileClick,
                        onSelectReaction = onSelectReaction,
                        onOpenReactionsClick = onOpenReactionsClick,
                        onApplyAction = onApplyAction,
                        onTranslateClick = onTranslateClick,
                        onRecipientsClick = onRecipientsClick,
                    )
                },
                onNavigateToUser = onNavigateTo,
            )

            // Overlays the bottom of the list rather than following it in layout. Each positioning
            // pass writes the measured height back into state, which recomposes the list's bottom
            // padding.
            CommentComposer(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .onGloballyPositioned { coordinates: LayoutCoordinates ->
                        commentComposerHeightPx.intValue = coordinates.size.height
                    },
                parentEid = update.eid,
                editCommentEid = editedCommentEid.value,
                onCancelEdit = { editedCommentEid.value = null },
                onNavigateTo = onNavigateTo,
            )

            // Declared last in the box, so it draws above the list and the composer. It is raised
            // by UiSize.snackbarYOffset from the bottom edge.
            Snackbar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = -UiSize.snackbarYOffset),
                state = snackbarState
            )
        }
        // Sits outside the refresh box, so the banner is neither pulled nor overlaid and takes
        // height away from the list.
        if (update.restrictionState.isLocked) {
            LockedPostBanner(
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Accepts a nullable update. The top bar appears only once the update exists, and the body
 * crossfades between a loader and the content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun UpdateDetailsScreenContent(
    update: UpdateTileUiModel?,
    isRefreshing: Boolean = false,
    snackbarState: SnackbarState = SnackbarState(),
    onBackClick: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onUrlClick: (String) -> Unit = {},
    onImageClick: (Int, List<String>) -> Unit = { _, _ -> },
    onAttachmentClick: (AttachmentUiModel) -> Unit = {},
    onDownloadFileClick: (AttachmentUiModel.File) -> Unit = {},
    onSelectReaction: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { _, _, _ -> },
    onCommentReplyClick: (CommentUiModel, HasAuthor) -> Unit = { _, _ -> },
    onCommentClick: (CommentUiModel) -> Unit = {},
    onOpenReactionsClick: (Reactable) -> Unit = {},
    onApplyAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: () -> Unit = {},
    onRecipientsClick: (Message) -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {}
) {
    // Remembered here, above AnimatedContent, so the same scroll state is passed to the content
    // and read by the scroll observer below.
    val listState = rememberLazyListState()
    var showUiUserLayout by remember { mutableStateOf(false) }

    // snapshotFlow emits whenever the first visible index or its pixel offset changes. The top
    // bar's user layout turns on past the second item or after 50 px of scrolling: index 0 with
    // offset 60 gives true, index 1 with offset 10 gives false, and index 2 gives true.
    LaunchedEffect(listState) {
        snapshotFlow {
            listState.firstVisibleItemScrollOffset to listState.firstVisibleItemIndex
        }.collect { (offset, index) ->
            showUiUserLayout = index > 1 || offset > 50
        }
    }

    Scaffold(
        topBar = {
            if (update != null) {
                // Receives showUiUserLayout, so the bar's appearance follows the scroll position
                // computed above.
                DetailsTopBar(
                    update,
                    showUiUserLayout,
                    onBackClick,
                    onApplyAction,
                )
            }
        },
        containerColor = VallelixTheme.colorScheme.bgPrimary
    ) { contentPadding: PaddingValues ->
        AnimatedContent(
            targetState = update,
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
        ) { message ->
            if (message != null) {
                // AnimatedContent compares target states by equality, so a change between two
                // non-null update values also plays the fade. The translate callback drops its
                // argument because the caller already reads the update from UI state.
                UpdateDetailsContent(
                    contentPadding = contentPadding,
                    isRefreshing = isRefreshing,
                    snackbarState = snackbarState,
                    onRefresh = onRefresh,
                    update = message,
                    onUserClick = onUserClick,
                    onUrlClick = onUrlClick,
                    onImageClick = onImageClick,
                    onAttachmentClick = onAttachmentClick,
                    onDownloadFileClick = onDownloadFileClick,
                    onSelectReaction = onSelectReaction,
                    onCommentReplyClick = onCommentReplyClick,
                    onCommentClick = onCommentClick,
                    onOpenReactionsClick = onOpenReactionsClick,
                    onTranslateClick = { onTranslateClick() },
                    onRecipientsClick = onRecipientsClick,
                    listState = listState,
                    onNavigateTo = onNavigateTo,
                )
            } else {
                // Shown while update is null. It pads itself with contentPadding so it sits below
                // the top bar area.
                Loader(
                    modifier = Modifier
                        .background(VallelixTheme.colorScheme.bgPrimary)
                        .padding(contentPadding)
                        .fillMaxSize(),
                    showBackground = false,
                )
            }
        }
    }
}

/**
 * Renders the loaded state from a mock update with no-op callbacks, so neither the loader nor any
 * view model is involved.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        UpdateDetailsScreenContent(
            update = FeedUiMocks.createUpdateTileUiModel(),
            isRefreshing = false,
            onRefresh = {},
            onUserClick = {},
            onDownloadFileClick = {},
            onCommentReplyClick = { _, _ -> },
            onCommentClick = {},
            onOpenReactionsClick = {},
            onApplyAction = {},
            onUrlClick = {},
            onImageClick = { _, _ -> },
            onSelectReaction = { _, _, _ -> },
            onAttachmentClick = {},
            onTranslateClick = {},
            onRecipientsClick = {},
            onNavigateTo = { },
        )
    }
}
