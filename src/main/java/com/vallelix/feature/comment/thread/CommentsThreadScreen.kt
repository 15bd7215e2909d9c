/*
 * Shows one comment with its replies, with pull to refresh, a timed snackbar, attachment handling,
 * reactions, translation and editing. CommentsThreadScreen links ThreadDetailViewModel to the
 * stateless CommentsThreadContent and turns each UI callback into a view model call, a navigation
 * event or an activity launch. Event fields on the thread state are each read through
 * get(threadState) inside a LaunchedEffect keyed on that field, and they act only when the read is
 * non-null. CommentsThreadContent keeps local list state (scroll positions, edit target, focus,
 * reply target, refresh counter) and passes both the values and their setters down to
 * CommentsThreadList.
 */
package com.vallelix.feature.comment.thread

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.topbar.CenterAlignedTopBar
import com.vallelix.extensions.getActivity
import com.vallelix.extensions.sendOpenImageEvent
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.feature.threads.ThreadDetailViewModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Translatable
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.util.PermissionUtil
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.helpers.NavigationHelpers
import kotlinx.coroutines.delay
import nl.vallelix.g4sforyou.R

/**
 * Stateful entry point: reads composition locals and the view model, keeps the snackbar and edit
 * state, and starts loading when the ids change.
 */
@Composable
fun CommentsThreadScreen(
    parentCommentEid: String,
    parentEid: String,
    onNavigateTo: (NavigateTo) -> Unit,
) {
    val context = LocalContext.current
    val statusBarConfig = LocalStatusBarStyle.current
    val analyticsWrapper = LocalAnalyticsWrapper.current
    // Starts as false until the config flow emits, and is read only when building NavigateToUser
    // for a tapped user.
    val profileRedesignEnabled by LocalAppConfig.current.isProfileRedesignEnabled.collectAsState(initial = false)

    val viewModel: ThreadDetailViewModel = hiltViewModel()
    val threadState by viewModel.observeUiState()
    var snackbarState by remember { mutableStateOf(SnackbarState()) }
    // Set from the edit screen event and cleared through onEditCommentClosed; the content resets
    // its own saveable edit id whenever this value changes.
    var editedMainCommentEid by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so the status bar style is set once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        statusBarConfig.value = StatusBarStyle.LIGHT_ADAPTIVE
    }

    // Keyed on both ids, so opening the screen with different ids reloads; pull to refresh calls
    // the same init with isRefresh set to true.
    LaunchedEffect(parentCommentEid, parentEid) {
        viewModel.init(parentCommentEid, parentEid, isCommentThread = true)
    }

    CommentsThreadContent(
        parentCommentEid = parentCommentEid,
        parentEid = parentEid,
        editMainCommentEid = editedMainCommentEid,
        comment = threadState.comment,
        onBackClick = { onNavigateTo(CloseScreen) },
        refreshing = threadState.isRefreshing,
        snackbarState = snackbarState,
        onRefresh = {
            viewModel.init(parentCommentEid, parentEid, isRefresh = true, isCommentThread = true)
        },
        onImagesClick = { position, images ->
            NavigationHelpers.navigateToFullScreenImageActivity(
                context,
                position,
                images,
                MessageModel.Type.COMMENT,
            )
            analyticsWrapper.sendOpenImageEvent(MessageModel.Type.COMMENT)
        },
        onAttachmentClick = { attachment ->
            when (attachment) {
                is AttachmentUiModel.File -> {
                    // The download starts only when ensureStoragePermission returns true; a click
                    // without permission downloads nothing.
                    if (PermissionUtil.ensureStoragePermission(context.getActivity())) {
                        viewModel.downloadFile(attachment)
                    }
                }

                is AttachmentUiModel.Url -> {
                    viewModel.handleUrlClick(attachment.url)
                }

                is AttachmentUiModel.Video -> {
                    NavigationHelpers.navigateToVideoPlayerActivity(context, attachment)
                }

                else -> {
                    // Do nothing
                }
            }
        },
        onFileClick = {
            if (it.fileUrl != null) {
                // Files without a URL are ignored, and unlike the attachment path this one does
                // not check storage permission first.
                viewModel.startDownload(it.fileName, it.fileUrl, it.mimeType)
            }
        },
        onReactionChange = { message, reactionEmojiId, isPositive ->
            viewModel.changeReaction(message.eid, isPositive, reactionEmojiId)
        },
        onReactionsClick = {
            NavigationHelpers.navigateToReactionsActivity(context, it)
        },
        onActionClick = { actionData ->
            if (actionData.optionType == OptionType.EDIT) {
                // Edit is the only option routed separately, because it needs parentEid; all other
                // options go through applyMessageAction together with the analytics wrapper.
                viewModel.editComment(parentEid, actionData.messageEid)
            } else {
                viewModel.applyMessageAction(analyticsWrapper, actionData)
            }
        },
        onTranslateClick = { translatable ->
            if (translatable.isTranslationActive) {
                // Works as a toggle: an active translation is removed, otherwise a translation is
                // requested for the same eid.
                viewModel.removeTranslation(translatable.eid)
            } else {
                viewModel.translate(translatable.eid)
            }
        },
        onNavigateTo = onNavigateTo,
        onUserClick = { onNavigateTo(NavigateToUser(it, profileRedesignEnabled)) },
        onUrlClick = viewModel::handleUrlClick,
        onEditCommentClosed = { editedMainCommentEid = null },
    )

    // Each event effect restarts when a new event object arrives, so the same event value still
    // triggers again if it is wrapped in a new instance.
    LaunchedEffect(threadState.navigateTo) {
        threadState.navigateTo.get(threadState)?.let {
            onNavigateTo(it)
        }
    }

    LaunchedEffect(threadState.navigateToEditCommentScreen) {
        threadState.navigateToEditCommentScreen.get(threadState)?.let { screen ->
            editedMainCommentEid = screen.commentEid
        }
    }

    // The snackbar is visible for 3000 ms and is then hidden with the same message kept. If a new
    // event arrives during the delay, the effect is cancelled and restarts, so the new message
    // gets the full three seconds.
    LaunchedEffect(threadState.showSnackbar) {
        threadState.showSnackbar.get(threadState)?.let {
            snackbarState = SnackbarState(true, it)
            delay(3000)
            snackbarState = SnackbarState(false, it)
        }
    }

    // The boolean result is not used here; the call exists only to run the permission check on
    // request.
    LaunchedEffect(threadState.askForStoragePermission) {
        threadState.askForStoragePermission.get(threadState)?.let {
            PermissionUtil.ensureStoragePermission(context.getActivity())
        }
    }
}

/**
 * Stateless layout that holds list-level UI state and forwards every callback unchanged to
 * CommentsThreadList.
 */
@Composable
private fun CommentsThreadContent(
    parentCommentEid: String,
    parentEid: String,
    editMainCommentEid: String? = null,
    comment: CommentUiModel?,
    refreshing: Boolean = false,
    snackbarState: SnackbarState = SnackbarState(),
    onBackClick: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onImagesClick: (Int, List<AttachmentUiModel.Image>) -> Unit = { _, _ -> },
    onAttachmentClick: (AttachmentUiModel) -> Unit = {},
    onFileClick: (AttachmentUiModel.File) -> Unit = {},
    onReactionChange: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { _, _, _ -> },
    onReplyClick: (CommentUiModel, HasAuthor) -> Unit = { _, _ -> },
    onReactionsClick: (Reactable) -> Unit = {},
    onActionClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: (Translatable) -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onUrlClick: (String) -> Unit = {},
    onEditCommentClosed: () -> Unit = {},
) {
    val pullToRefreshState = rememberPullToRefreshState()
    // scrollIndex is lost on configuration change, while savedScrollIndex survives it through
    // rememberSaveable; the list receives both.
    var scrollIndex by remember { mutableIntStateOf(0) }
    var savedScrollIndex by rememberSaveable { mutableIntStateOf(0) }
    // Keyed on editMainCommentEid, so a new value from the screen replaces the saved one.
    // Otherwise, edits made through onEditCommentEidChange survive recreation.
    var editCommentEid by rememberSaveable(editMainCommentEid) { mutableStateOf(editMainCommentEid) }
    var focusRequester by remember { mutableStateOf<FocusRequester?>(null) }
    var replyTo by remember { mutableStateOf<HasAuthor?>(null) }
    // A counter rather than a flag: each pull increments it before onRefresh runs, so the list
    // sees a new value even if the refreshing state looks unchanged.
    var refreshTrigger by remember { mutableIntStateOf(0) }

    Scaffold(
        topBar = {
            if (comment != null) {
                // No top bar is shown until a comment is loaded, because the title needs the
                // author's name.
                CommentThreadTopBar(comment, onBackClick)
            }
        },
        containerColor = VallelixTheme.colorScheme.bgPrimary,
    ) { paddingValues: PaddingValues ->
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = { refreshTrigger++; onRefresh() },
            state = pullToRefreshState,
            modifier = Modifier.padding(paddingValues),
        ) {
            CommentsThreadList(
                parentCommentEid = parentCommentEid,
                parentEid = parentEid,
                comment = comment,
                refreshTrigger = refreshTrigger,
                snackbarState = snackbarState,
                scrollIndex = scrollIndex,
                onScrollIndexChange = { scrollIndex = it },
                savedScrollIndex = savedScrollIndex,
                onSavedScrollIndexChange = { savedScrollIndex = it },
                editCommentEid = editCommentEid,
                onEditCommentEidChange = { editCommentEid = it },
                focusRequester = focusRequester,
                onFocusRequesterChange = { focusRequester = it },
                replyTo = replyTo,
                onReplyToChange = { replyTo = it },
                onImagesClick = onImagesClick,
                onAttachmentClick = onAttachmentClick,
                onFileClick = onFileClick,
                onReactionChange = onReactionChange,
                onReactionsClick = onReactionsClick,
                onActionClick = onActionClick,
                onTranslateClick = onTranslateClick,
                onNavigateTo = onNavigateTo,
                onUserClick = onUserClick,
                onUrlClick = onUrlClick,
                onEditCommentClosed = onEditCommentClosed,
            )
        }
    }
}

@Composable
private fun CommentThreadTopBar(
    comment: CommentUiModel,
    onBackClick: () -> Unit,
) {
    // The author's name is inserted into a localized template, so its position in the title
    // depends on the language.
    val title = stringResource(R.string.REPLIES_TO_COMMENT, comment.authorName)
    // Finds the name's offset in the final string, for example 11 when the name follows eleven
    // characters of template text. It is remembered against the author's name only.
    val authorNameStart by remember(comment.authorName) {
        mutableIntStateOf(title.indexOf(comment.authorName))
    }
    // Highlights the author's name inside the title
    val annotatedTitle = buildAnnotatedString {
        append(title)
        // Styles the span from the found offset to offset plus name length; a four-letter name
        // found at 11 gets the semibold style on characters 11 to 14.
        addStyle(
            VallelixTheme.typography.textSmSemibold.toSpanStyle(),
            authorNameStart,
            authorNameStart + comment.authorName.length,
        )
    }
    // The comment is passed to the bar as well as the title text.
    CenterAlignedTopBar(
        comment,
        title = {
            Text(
                text = annotatedTitle,
                color = VallelixTheme.colorScheme.textPrimary,
                textAlign = TextAlign.Center,
                style = VallelixTheme.typography.textSmRegular,
            )
        },
        onBackClick = onBackClick,
    )
}

/**
 * A null comment exercises the layout without a top bar, and every callback falls back to its
 * no-op default.
 */
@Composable
private fun Preview() {
    VallelixTheme {
        CommentsThreadContent(
            parentCommentEid = "",
            parentEid = "",
            comment = null,
        )
    }
}
