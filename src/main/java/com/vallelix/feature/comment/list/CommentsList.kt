/*
 * Renders a paged list of comments, or of replies to one comment, below a caller-supplied parent
 * header, and turns user actions and view model events into calls and navigation. CommentsList
 * gets its view model from Hilt, starts loading, and derives a display state from the loaded
 * comments. It passes that state and a set of lambdas to CommentsListContent, which lays out the
 * header, an optional load-more row, the items or a placeholder, and a snackbar overlay.
 * CommentsListItem draws each comment, with indentation and a thread line for replies. One-shot
 * events on the UI state are handled in LaunchedEffect blocks keyed on their holders.
 */
package com.vallelix.feature.comment.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.extensions.activity
import com.vallelix.extensions.sendOpenImageEvent
import com.vallelix.feature.comment.components.CommentItem
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Translatable
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.util.PermissionUtil
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.helpers.NavigationHelpers
import com.vallelix.viewmodel.comments.CommentsListViewModel
import kotlinx.coroutines.delay
import nl.vallelix.g4sforyou.R

/**
 * Stateful entry point. It owns the view model, the snackbar state and all effects, so the
 * composables below it only receive plain state and callbacks.
 */
@Composable
fun CommentsList(
    modifier: Modifier = Modifier,
    parentEid: String,
    parentCommentEid: String? = null,
    isReplies: Boolean = false,
    onRefreshTrigger: Int = 0,
    listState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    parent: @Composable () -> Unit,
    onAuthorClick: (CommentUiModel, HasAuthor) -> Unit = { _, _ -> },
    onCommentClick: (CommentUiModel) -> Unit = {},
    onEditComment: (commentEid: String) -> Unit = {},
    onNavigateToUser: (NavigateTo) -> Unit = {}
) {
    val context = LocalContext.current
    // Read as state with false as the initial value, so a user click made before the config flow
    // emits builds NavigateToUser with the flag off.
    val isProfileRedesignEnabled by LocalAppConfig.current.isProfileRedesignEnabled().collectAsState(false)
    val analyticsWrapper = LocalAnalyticsWrapper.current
    val viewModel: CommentsListViewModel = hiltViewModel()
    val uiState by viewModel.observeUiState()
    // Keyed on just these three fields, so the view state is rebuilt only when loading, the
    // comment list or the restriction state changes. Changes to hasMore or to the event holders
    // reuse the remembered value.
    val viewState by remember(
        uiState.isLoading,
        uiState.comments,
        uiState.parentRestrictableState
    ) {
        mutableStateOf(
            CommentsListHelpers.getCommentsListViewState(
                uiState.isLoading,
                uiState.comments,
                uiState.parentRestrictableState
            )
        )
    }

    // Local to this composable, so it resets if CommentsList leaves composition; only the snackbar
    // effect below writes to it.
    var snackbarState by remember { mutableStateOf(SnackbarState()) }

    // Keyed on Unit, so it runs once each time CommentsList enters composition, not on
    // recomposition or when parentEid changes.
    LaunchedEffect(Unit) { viewModel.init(parentEid, parentCommentEid, refresh = true) }

    LaunchedEffect(onRefreshTrigger) {
        // The default trigger of 0 is skipped because init already loads the first page. Each new
        // positive value reloads from offset 0; for example, a caller bumping the trigger from 1
        // to 2 reloads. Setting the same value again does not rerun the effect.
        if (onRefreshTrigger > 0) {
            viewModel.loadMore(parentEid, parentCommentEid, 0)
        }
    }

    CommentsListContent(
        modifier = modifier,
        parent = parent,
        state = viewState,
        listState = listState,
        isReplies = isReplies,
        snackbarState = snackbarState,
        hasMore = uiState.hasMore,
        contentPadding = contentPadding,
        onLoadMore = {
            if (!uiState.isLoading) {
                // The offset is the number of comments already held, so with 20 loaded the next
                // request starts at 20. The isLoading check above drops taps that arrive while a
                // request is running.
                viewModel.loadMore(
                    parentEid = parentEid,
                    parentCommentEid = parentCommentEid,
                    offset = uiState.comments.size
                )
            }
        },
        onImagesClick = { index, attachments ->
            NavigationHelpers.navigateToFullScreenImageActivity(
                context = context,
                index = index,
                attachments = attachments.filterIsInstance<AttachmentUiModel.Image>(),
                typeString = MessageModel.Type.COMMENT,
            )
            analyticsWrapper.sendOpenImageEvent(MessageModel.Type.COMMENT)
        },
        onAttachmentClick = { attachment ->
            when (attachment) {
                is AttachmentUiModel.File -> {
                    // The file preview only happens when the permission is already held at tap
                    // time; otherwise this tap does nothing more, and the user must tap again
                    // after granting.
                    val permissionGranted = PermissionUtil.ensureStoragePermission(context.activity)
                    if (permissionGranted) viewModel.previewFile(attachment)
                }
                is AttachmentUiModel.Url -> viewModel.handleUrlClick(attachment.url)
                is AttachmentUiModel.Video -> NavigationHelpers.navigateToVideoPlayerActivity(context, attachment)
                else -> Unit
            }
        },
        onFileClick = { attachment ->
                if (attachment.fileUrl != null) {
                     // Downloads are started only for files that carry a URL; a file without one
                     // is silently ignored.
                     viewModel.startDownload(attachment.fileName, attachment.fileUrl, attachment.mimeType)
                }
        },
        onReactionChange = { model, reactionType, add ->
            viewModel.changeReaction(model, reactionType, add)
        },
        onAuthorClick = onAuthorClick,
        onCommentClick = onCommentClick,
        onReactableClick = {
            NavigationHelpers.navigateToReactionsActivity(context, it)
        },
        onActionClick = {
            if (it.optionType == OptionType.EDIT) {
                // Edit is routed to the view model with the parent's eid, which later surfaces as
                // navigateToEditComment; every other option type goes to applyMessageAction.
                viewModel.onEditComment(parentEid, it.messageEid)
            } else {
                viewModel.applyMessageAction(analyticsWrapper, it)
            }
        },
        onTranslateClick = { model ->
            if (model.isTranslationActive) {
                // Translation toggles on the model's current flag: an active translation is
                // removed, otherwise one is requested.
                viewModel.removeTranslation(model.eid)
            } else {
                viewModel.translate(model.eid)
            }
        },
        onUserClick = { userEid ->
            onNavigateToUser(NavigateToUser(userEid, isProfileRedesignEnabled = isProfileRedesignEnabled))
        },
        onUrlClick = viewModel::handleUrlClick
    )

    // Re-runs whenever the navigateTo holder changes. Only a non-null value read through
    // get(uiState) starts navigation.
    LaunchedEffect(uiState.navigateTo) {
        uiState.navigateTo.get(uiState)?.let { navigateTo ->
            NavigationHelpers.handleNavigateToLegacy(context, navigateTo, analyticsWrapper)
        }
    }

    LaunchedEffect(uiState.navigateToEditComment) {
        // The caller's onEditComment receives only the comment eid; the parentEid passed to the
        // view model is not forwarded.
        uiState.navigateToEditComment.get(uiState)?.let { editCommentData ->
            onEditComment(editCommentData.commentEid)
        }
    }

    // A new snackbar event restarts this effect, which cancels a pending delay, so the latest
    // message replaces the earlier one and gets its own full display time.
    LaunchedEffect(uiState.showSnackbar) {
        val snackbarData = uiState.showSnackbar.get(uiState) ?: return@LaunchedEffect
        // Show the snackbar for three seconds, then hide it again
        snackbarState = SnackbarState(true, snackbarData)
        delay(3000L)
        // The hidden state keeps the same data, so the snackbar can still show its text while it
        // hides.
        snackbarState = SnackbarState(false, snackbarData)
    }

    LaunchedEffect(uiState.askForStoragePermission) {
        // The event's value is only tested for presence; the permission request itself does not
        // depend on what it holds.
        if (uiState.askForStoragePermission.get(uiState) != null) {
            PermissionUtil.ensureStoragePermission(context.activity)
        }
    }
}

/**
 * Stateless layout. It reads nothing from the view model and forwards every callback unchanged to
 * the items.
 */
@Composable
private fun CommentsListContent(
    modifier: Modifier,
    parent: @Composable () -> Unit,
    state: CommentsListViewState,
    listState: LazyListState,
    isReplies: Boolean,
    snackbarState: SnackbarState = SnackbarState(),
    hasMore: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(),
    onLoadMore: () -> Unit = {},
    onImagesClick: (Int, List<AttachmentUiModel>) -> Unit,
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onFileClick: (AttachmentUiModel.File) -> Unit,
    onReactionChange: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { _, _, _ -> },
    onAuthorClick: (CommentUiModel, HasAuthor) -> Unit = { _, _ -> },
    onCommentClick: (CommentUiModel) -> Unit = {},
    onReactableClick: (Reactable) -> Unit = {},
    onActionClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: (Translatable) -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onUrlClick: (String) -> Unit = {},
) {
    // A Box is used so the snackbar can be drawn on top of the list instead of scrolling with it.
    Box(modifier = modifier) {
        LazyColumn(
            modifier = Modifier.matchParentSize(),
            state = listState,
            contentPadding = contentPadding,
        ) {
            // The parent header is always the first item, whatever the state, so it stays visible
            // while loading or when there are no comments.
            item {
                CommentsListHeader(parent)
            }

            when (state) {
                is CommentsListViewState.Content -> {
                    // The load-more row sits between the header and the comments and appears only
                    // in the Content state while more pages exist.
                    if (hasMore) {
                        item {
                            CommentsListLoadMore(isReplies, onLoadMore)
                        }
                    }

                    // Items are keyed by eid, so each eid must be unique within the list, or
                    // LazyColumn throws. The index tells the item whether it is the last one, and
                    // the thread line uses that to stop at the final reply.
                    itemsIndexed(
                        state.comments,
                        key = { _, model -> model.eid }
                    ) { index, model ->
                        CommentsListItem(
                            comment = model,
                            isReply = isReplies,
                            isLastInThread = index == state.comments.lastIndex,
                            onImagesClick = onImagesClick,
                            onAttachmentClick = onAttachmentClick,
                            onFileClick = onFileClick,
                            onReactionChange = onReactionChange,
                            onAuthorClick = onAuthorClick,
                            onTranslateClick = onTranslateClick,
                            onReactableClick = onReactableClick,
                            onActionClick = onActionClick,
                            onCommentClick = onCommentClick,
                            onUserClick = onUserClick,
                            onUrlClick = onUrlClick
                        )
                    }
                }
                // Loading and Empty each replace the comment items with a single placeholder row
                // under the header.
                CommentsListViewState.Loading -> item { CommentsListLoading() }
                CommentsListViewState.Empty -> item { CommentsListEmpty() }
            }
        }

        // The snackbar is pinned to the bottom centre and lifted by a fixed offset; its visibility
        // comes entirely from snackbarState.
        Snackbar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = -UiSize.SnackbarYOffset),
            state = snackbarState,
        )
    }
}

/**
 * Draws one comment. For replies it adds a leading indent icon and, for every reply but the last,
 * a vertical line that links it to the next reply.
 */
@Composable
private fun CommentsListItem(
    modifier: Modifier = Modifier,
    comment: CommentUiModel,
    isReply: Boolean,
    isLastInThread: Boolean,
    onImagesClick: (Int, List<AttachmentUiModel>) -> Unit,
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onFileClick: (AttachmentUiModel.File) -> Unit,
    onReactionChange: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    onAuthorClick: (CommentUiModel, HasAuthor) -> Unit,
    onTranslateClick: (Translatable) -> Unit,
    onReactableClick: (Reactable) -> Unit = {},
    onActionClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onCommentClick: (CommentUiModel) -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onUrlClick: (String) -> Unit = {},
) {
    Column(
        modifier = if (isReply && !isLastInThread) with(CommentsListHelpers) { modifier.drawReplyVerticalLine() } else modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Only replies get the indent icon, which shifts CommentItem to the right; top-level
            // comments start at the plain horizontal padding.
            if (isReply) {
                Icon(
                    painter = painterResource(R.drawable.ic_comment_reply_indent_line),
                    contentDescription = null,
                    modifier = Modifier.padding(start = VallelixTheme.spacing.spacingMd),
                    tint = VallelixTheme.colorScheme.borderPrimary
                )
            }
            CommentItem(
                modifier = Modifier
                    .padding(horizontal = VallelixTheme.spacing.spacingMd)
                    .fillMaxWidth(),
                model = comment,
                onImagesClick = onImagesClick,
                onAttachmentClick = onAttachmentClick,
                onFileClick = onFileClick,
                onReactionChange = onReactionChange,
                onAuthorClick = onAuthorClick,
                onTranslateClick = onTranslateClick,
                onReactableClick = onReactableClick,
                onActionClick = onActionClick,
                onCommentClick = onCommentClick,
                onUserClick = onUserClick,
                onUrlClick = onUrlClick
            )
        }
        // Fixed gap below each comment. In replies, the vertical line also spans this gap because
        // it is drawn on the whole Column.
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        CommentsList(
            parentEid = "eid",
            parent = {}
        )
    }
}
