/*
 * Shows the detail view of one news post and routes the user's actions on it either to
 * NewsDetailViewModel or to navigation. NewsDetailsScreen gets the view model from Hilt, starts
 * loading the given eid once, and reads its ui state. Events in that state (duplication dialog,
 * snackbar, navigation target) become local Compose state or onNavigateTo calls. It builds one
 * lambda per interaction and passes them down by position through NewsDetailsScreenContent, which
 * adds the top bar and scroll tracking. NewsDetailsContent then wraps NewsDetailsItems with
 * pull-to-refresh, snackbar bookkeeping and the locked-post banner.
 */
package com.vallelix.feature.news.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.PullToRefreshIndicator
import com.vallelix.composable.banner.LockedPostBanner
import com.vallelix.composable.topbar.DetailsTopBar
import com.vallelix.extensions.activity
import com.vallelix.feature.news.components.DuplicationInProgressDialog
import com.vallelix.feature.news.detail.NewsDetailViewModel
import com.vallelix.feature.news.detail.NewsItemState
import com.vallelix.ui.models.AttachmentUiModel.Image
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Translatable
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToCommentThread
import com.vallelix.ui.navigation.NavigateToNewsList
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.util.PermissionUtil
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.helpers.NavigationHelpers
import com.vallelix.extensions.sendEventWithContentType
import com.vallelix.extensions.sendOpenImageEvent
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay

/**
 * Entry composable for a news post identified by newsEid; every exit from the screen, including
 * back, goes through onNavigateTo rather than finishing anything directly.
 */
@Composable
fun NewsDetailsScreen(
    newsEid: String,
    onNavigateTo: (NavigateTo) -> Unit
) {
    val analyticsWrapper = LocalAnalyticsWrapper.current
    val statusBarConfig = LocalStatusBarStyle.current
    val context = LocalContext.current
    val appConfig = LocalAppConfig.current
    // Collected with an initial false, so a user tap before appConfig emits navigates with the
    // redesign flag off.
    val isProfileRedesignEnabled by appConfig.isProfileRedesignEnabled().collectAsState(false)

    val newsDetailViewModel = hiltViewModel<NewsDetailViewModel>()
    val uiState by newsDetailViewModel.observeUiState()
    // Snackbar and dialog visibility live here in plain remember, not in the view model, so they
    // reset when this composable leaves composition.
    val snackbarState = remember { mutableStateOf(SnackbarState()) }
    val showDuplicationInProgress = remember { mutableStateOf(false) }

    // Keyed on Unit, so the status bar style and the initial load run once per entry into
    // composition; recompositions, and even a different newsEid, do not trigger init again.
    LaunchedEffect(Unit) {
        statusBarConfig.value = StatusBarStyle.LIGHT_ADAPTIVE
        newsDetailViewModel.init(newsEid)
    }

    // Once get(uiState) yields a value the local flag turns on and stays on until the dialog is
    // confirmed, so the dialog does not depend on the event still being present.
    LaunchedEffect(uiState.showDuplicationInProgress) {
        if (uiState.showDuplicationInProgress.get(uiState) != null) {
            showDuplicationInProgress.value = true
        }
    }

    LaunchedEffect(uiState.navigateTo) {
        if (uiState.showDuplicationInProgress.get(uiState) != null) {
            showDuplicationInProgress.value = true
        }
    }

    // Same init call as the first load but with forceRefresh set, which the pull-to-refresh
    // gesture relies on to bypass whatever init would otherwise reuse.
    val onRefresh = {
        newsDetailViewModel.init(newsEid, forceRefresh = true)
    }

    // Confirming navigates to the news list filtered by "DRAFT" first, then clears the flag so the
    // dialog is removed on the next composition.
    if (showDuplicationInProgress.value) {
        DuplicationInProgressDialog(
            onConfirm = {
                onNavigateTo(NavigateToNewsList("DRAFT"))
                showDuplicationInProgress.value = false
            }
        )
    }

    val onBackClick = {
        onNavigateTo(CloseScreen)
    }

    val onLinkClick: (String) -> Unit = { url ->
        newsDetailViewModel.onLinkClicked(url)
    }

    // Uses the NEWS message type both to open the full-screen image activity at the tapped index
    // and to label the analytics event, which is sent after navigation has been started.
    val onImageClick: (Int, List<Image>) -> Unit = { index, images ->
        val messageModelType = MessageModel.Type.NEWS
        NavigationHelpers.navigateToFullScreenImageActivity(
            context,
            index,
            images,
            messageModelType
        )
        analyticsWrapper.sendOpenImageEvent(messageModelType)
    }

    val onVideoClick: (AttachmentUiModel.Video) -> Unit = { video ->
        NavigationHelpers.navigateToVideoPlayerActivity(
            context,
            video
        )
    }

    // Dispatches on the attachment subtype; any subtype other than File, Url or Video falls
    // through and does nothing.
    val onAttachmentClick: (AttachmentUiModel) -> Unit = { attachment ->
        if (attachment is AttachmentUiModel.File) {
            // When ensureStoragePermission returns false, this tap downloads nothing; the file is
            // only fetched on a call where permission is already confirmed.
            if (PermissionUtil.ensureStoragePermission(context.activity)) {
                newsDetailViewModel.downloadFile(attachment)
            }
        } else if (attachment is AttachmentUiModel.Url) {
            newsDetailViewModel.handleUrlClick(attachment.url)
        } else if (attachment is AttachmentUiModel.Video) {
            NavigationHelpers.navigateToVideoPlayerActivity(
                context,
                attachment
            )
        }
    }

    // A file without fileUrl is ignored silently; otherwise its name, url and mime type go to
    // startDownload.
    val onFileClick: (AttachmentUiModel.File) -> Unit = { file ->
        file.fileUrl?.let { url ->
            newsDetailViewModel.startDownload(file.fileName, url, file.mimeType)
        }
    }

    // The view model takes the arguments in a different order, (eid, isRemoval, reactionType),
    // than this callback receives them.
    val onReactionChange: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { reactable, reactionType, isRemoval ->
        newsDetailViewModel.changeReaction(reactable.eid, isRemoval, reactionType)
    }

    // Needs the loaded post's eid as the thread's parent; while newsItem is still null the tap is
    // dropped.
    val onCommentClick: (CommentUiModel, HasAuthor) -> Unit = { comment, author ->
        uiState.newsItem?.eid?.let { eid ->
            onNavigateTo(
                NavigateToCommentThread(comment.eid, eid, false, author.authorEid, author.authorName)
            )
        }
    }

    // Same thread navigation as onCommentClick but without author eid or name.
    val onCommentSelected: (CommentUiModel) -> Unit = { comment ->
        uiState.newsItem?.eid?.let { eid ->
            onNavigateTo(NavigateToCommentThread(comment.eid, eid, false))
        }
    }

    val onReactableClick: (Reactable) -> Unit = { reactable ->
        NavigationHelpers.navigateToReactionsActivity(
            context,
            reactable
        )
    }

    val onAcknowledgeRead: (NewsTileUiModel) -> Unit = { news ->
        newsDetailViewModel.acknowledgeRead(news.eid)
    }

    val onReadersClick: (NewsTileUiModel) -> Unit = { news ->
        NavigationHelpers.navigateToNewsReadersScreen(context, news)
    }

    val onAcknowledgersClick: (NewsTileUiModel) -> Unit = { news ->
        NavigationHelpers.navigateToNewsAcknowledgersScreen(context, news)
    }

    val onMessageOptions: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = { actionData ->
        newsDetailViewModel.applyMessageAction(analyticsWrapper, actionData)
    }

    // Toggles translation: an active translation is removed and logged as "Show original content",
    // otherwise the post is translated and logged as "Translate content".
    val onTranslate: (Translatable) -> Unit = { news ->
        if (news.isTranslationActive) {
            newsDetailViewModel.removeTranslation(news.eid)
            analyticsWrapper.sendEventWithContentType("Show original content", "News")
        } else {
            newsDetailViewModel.translate(news.eid)
            analyticsWrapper.sendEventWithContentType("Translate content", "News")
        }
    }

    val onUserClick: (String) -> Unit = { userEid ->
        onNavigateTo(NavigateToUser(userEid, isProfileRedesignEnabled))
    }

    val onRecipients: (Message) -> Unit = { news ->
        newsDetailViewModel.openRecipients(news.eid)
    }

    // Arguments are positional, so this order must match NewsDetailsScreenContent's parameter list
    // exactly; swapping two lambdas of the same type would compile silently.
    NewsDetailsScreenContent(
        uiState.newsItem,
        uiState.isRefreshing,
        snackbarState.value,
        onBackClick,
        onRefresh,
        onLinkClick,
        onImageClick,
        onVideoClick,
        onAttachmentClick,
        onFileClick,
        onReactionChange,
        onCommentClick,
        onCommentSelected,
        onReactableClick,
        onAcknowledgeRead,
        onReadersClick,
        onAcknowledgersClick,
        onMessageOptions,
        onTranslate,
        onUserClick,
        onRecipients,
        { destination -> onNavigateTo(destination) }
    )

    // Shows the snackbar for 3000 ms, then hides it while keeping the same data. If a new snackbar
    // event arrives after 2 s, this effect is cancelled and restarted, so the new message gets its
    // full 3 s.
    LaunchedEffect(uiState.showSnackbar) {
        val snackbarData = uiState.showSnackbar.get(uiState) ?: return@LaunchedEffect
        snackbarState.value = SnackbarState(isVisible = true, data = snackbarData)
        delay(3000)
        snackbarState.value = SnackbarState(isVisible = false, data = snackbarData)
    }

    // Forwards each non-null destination from the state to the caller's navigation handler.
    LaunchedEffect(uiState.navigateTo) {
        uiState.navigateTo.get(uiState)?.let { destination ->
            onNavigateTo(destination)
        }
    }
}

/**
 * Every parameter except news has a no-op default, which lets the preview call it with news alone.
 */
@Composable
private fun NewsDetailsScreenContent(
    news: NewsTileUiModel?,
    isRefreshing: Boolean = false,
    snackbarState: SnackbarState = SnackbarState(),
    onBackClick: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onLinkClick: (url: String) -> Unit = {},
    onImageClick: (index: Int, images: List<Image>) -> Unit = { _, _ -> },
    onVideoClick: (video: AttachmentUiModel.Video) -> Unit = {},
    onAttachmentClick: (attachment: AttachmentUiModel) -> Unit = {},
    onFileClick: (file: AttachmentUiModel.File) -> Unit = {},
    onReactionChange: (reactable: Reactable, reaction: ReactableModel.ReactionType, shouldRemove: Boolean) -> Unit = { _, _, _ -> },
    onCommentClick: (comment: CommentUiModel, reply: HasAuthor) -> Unit = { _, _ -> },
    onCommentSelected: (comment: CommentUiModel) -> Unit = {},
    onReactableClick: (reactable: Reactable) -> Unit = {},
    onAcknowledgeRead: (news: NewsTileUiModel) -> Unit = {},
    onReadersClick: (news: NewsTileUiModel) -> Unit = {},
    onAcknowledgersClick: (news: NewsTileUiModel) -> Unit = {},
    onMessageOptions: (args: MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslate: (news: Translatable) -> Unit = {},
    onUserClick: (userEid: String) -> Unit = {},
    onRecipients: (news: Message) -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {}
) {
    // One list state shared by the scroll observer below and the list inside NewsDetailsItems, so
    // both see the same scroll position.
    val listState = rememberLazyListState()
    val showAuthor = remember { mutableStateOf(false) }

    // The top bar shows the author once the list has been scrolled.
    LaunchedEffect(listState) {
        // Emits a new pair whenever either scroll value changes. For example, index 0 with offset
        // 0 gives false, and index 0 with offset 12 gives true.
        snapshotFlow {
            listState.firstVisibleItemScrollOffset to listState.firstVisibleItemIndex
        }.collect { (scrollOffset, firstVisibleItem) ->
            showAuthor.value = (scrollOffset > 0 || firstVisibleItem > 0)
        }
    }

    // Both the top bar and the body require news; with null news only an empty container in
    // bgPrimary is drawn.
    Scaffold(
        topBar = {
            news?.let {
                DetailsTopBar(
                    model = news,
                    showAuthor = showAuthor.value,
                    onBackClick = onBackClick,
                    onApplyAction = onMessageOptions
                )
            }
        },
        containerColor = VallelixTheme.colorScheme.bgPrimary
    ) { innerPadding ->
        if (news != null) {
            NewsDetailsContent(
                innerPadding,
                isRefreshing,
                snackbarState,
                onRefresh,
                news,
                listState,
                onLinkClick,
                onImageClick,
                onVideoClick,
                onAttachmentClick,
                onFileClick,
                onReactionChange,
                onCommentClick,
                onCommentSelected,
                onReactableClick,
                onAcknowledgeRead,
                onReadersClick,
                onAcknowledgersClick,
                onTranslate,
                onUserClick,
                onRecipients,
                onNavigateTo
            )
        }
    }
}

@Composable
private fun NewsDetailsContent(
    paddingValues: PaddingValues,
    isRefreshing: Boolean,
    state: SnackbarState,
    onRefresh: () -> Unit,
    model: NewsTileUiModel,
    listState: LazyListState,
    onLinkClick: (String) -> Unit,
    onImageClick: (Int, List<Image>) -> Unit,
    onVideoClick: (AttachmentUiModel.Video) -> Unit = {},
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onFileClick: (AttachmentUiModel.File) -> Unit,
    onReactionChange: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    onCommentClick: (CommentUiModel, HasAuthor) -> Unit,
    onCommentSelected: (CommentUiModel) -> Unit,
    onReactableClick: (Reactable) -> Unit = {},
    onAcknowledgeRead: (NewsTileUiModel) -> Unit = {},
    onReadersClick: (NewsTileUiModel) -> Unit = {},
    onAcknowledgersClick: (NewsTileUiModel) -> Unit = {},
    onTranslate: (Translatable) -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onRecipients: (Message) -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {}
) {
    // Held here and shared with the indicator so the custom indicator tracks the same pull
    // distance as the box.
    val pullToRefreshState = rememberPullToRefreshState()
    // Counts refresh gestures and uses plain remember, so it restarts from 0 after recreation. The
    // two snackbar holders below use rememberSaveable and survive it.
    val previousRefreshCount = remember { mutableIntStateOf(0) }
    val savedSnackbarRecord = rememberSaveable { mutableIntStateOf(0) }
    val savedSnackbarString = rememberSaveable { mutableStateOf<String?>(null) }

    // Navigation bar insets are consumed before imePadding, so the keyboard padding only adds what
    // exceeds the bar already covered by the scaffold padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .consumeWindowInsets(WindowInsets.navigationBars)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) lets the refreshable list take the height left over after the banner. Each
        // pull increments the counter before calling onRefresh, so NewsDetailsItems sees the new
        // count by the time isRefreshing changes.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                previousRefreshCount.intValue += 1
                onRefresh()
            },
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = pullToRefreshState,
            indicator = {
                PullToRefreshIndicator(
                    state = pullToRefreshState,
                    isRefreshing = isRefreshing
                )
            }
        ) {
            // Receives the MutableState holders themselves rather than their values, so
            // NewsDetailsItems can both read and update the refresh count and the saved snackbar
            // fields.
            NewsDetailsItems(
                model,
                listState,
                onLinkClick,
                onImageClick,
                onVideoClick,
                onAttachmentClick,
                onFileClick,
                onReactionChange,
                onCommentClick,
                onCommentSelected,
                onReactableClick,
                onAcknowledgeRead,
                onReadersClick,
                onAcknowledgersClick,
                onTranslate,
                onUserClick,
                onRecipients,
                onNavigateTo,
                savedSnackbarString,
                savedSnackbarRecord,
                previousRefreshCount,
                state
            )
        }
        // Drawn below the pull-to-refresh area, outside the scrolling list, so it stays visible
        // while the post is locked.
        if (model.restrictionState.isLocked) {
            LockedPostBanner(
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    // Renders with null news, which shows only the themed empty scaffold.
    VallelixTheme {
        NewsDetailsScreenContent(news = null)
    }
}
