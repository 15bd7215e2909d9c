/*
 * Shows a paged timeline feed for the network, a user or a group, backed by a Hilt-provided
 * TimelineViewModel. FeedListInternal reads the view model's UI state and picks the list state for
 * the current filter. It turns that list state into a view state (Loading, Empty, Content or
 * Restricted), remembering the last view state per filter. It reacts to filter, sorting, paging
 * and refresh changes with view model calls, and forwards the view model's one-shot outputs
 * (errors, snackbars, dialogs, navigation) to callbacks or local UI. The two public FeedList
 * overloads differ only in how refresh is triggered: a built-in pull gesture or a caller-driven
 * refreshKey.
 */
package com.vallelix.feature.feed.list

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.PullToRefreshIndicator
import com.vallelix.extensions.activity
import com.vallelix.extensions.sendEventWithContentType
import com.vallelix.extensions.shouldLoadMore
import com.vallelix.feature.news.components.DuplicationInProgressDialog
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.feature.poll.retractvote.RetractVoteConfirmationDialog
import com.vallelix.module.data.model.domain.HasEventModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.ui.models.GroupMembershipTileUiModel
import com.vallelix.ui.models.HasDate
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.PollAnswerUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Translatable
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToImagesScreen
import com.vallelix.ui.navigation.NavigateToNewsList
import com.vallelix.ui.navigation.NavigateToReactionsList
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.ui.navigation.NavigateToVideoPlayer
import com.vallelix.usecase.ComposeOption
import com.vallelix.usecase.kvi.AnalyticsMapper
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.PermissionUtil
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.helpers.NavigationHelpers
import com.vallelix.viewmodel.timeline.FeedListState
import com.vallelix.viewmodel.timeline.FeedListViewState
import com.vallelix.viewmodel.timeline.TimelineRestriction
import com.vallelix.viewmodel.timeline.TimelineViewModel
import kotlinx.coroutines.delay

/**
 * Owns every piece of state and side effect for the feed and hands rendering to FeedListContent.
 * Data flows from the view model's UI state into feedListState, then into feedListViewState, then
 * into the renderer. User actions go back to the view model through the renderer's callbacks. The
 * LaunchedEffect blocks rely on isFirstLoad so that only the Unit effect loads data on first
 * composition.
 */
@Composable
private fun FeedListInternal(
    modifier: Modifier,
    type: FeedListType = FeedListType.Network,
    filter: FeedFilter,
    sorting: FeedSorting,
    values: PaddingValues = PaddingValues(0.dp),
    isBuiltInPullToRefresh: Boolean,
    refreshKey: Int = 0,
    header: (@Composable () -> Unit)? = null,
    onComposeOption: (ComposeOption) -> Unit = {},
    onNavigate: (NavigateTo) -> Unit = {},
    onGroupMembershipClick: (GroupMembershipTileUiModel) -> Unit = {},
    onLazyListState: (LazyListState) -> Unit = {},
    onRefresh: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
) {
    val context = LocalContext.current
    val analyticsWrapper = LocalAnalyticsWrapper.current
    // hiltViewModel scopes the instance to the current navigation entry or owner, so every
    // FeedList under the same owner shares one TimelineViewModel.
    val model = hiltViewModel<TimelineViewModel>()

    // Read through a delegate, so each access to uiState in this body gets the latest value and
    // recomposes when it changes.
    val uiState by model.observeUiState()

    // Null unless type is FeedListType.User. It is re-created only when type changes, and is later
    // passed to initTimeline, loadMore and refreshFeed.
    val userEid = remember(type) {
        mutableStateOf((type as? FeedListType.User)?.userEid)
    }
    // Null unless type is FeedListType.Group. For FeedListType.Network, both this and userEid stay
    // null.
    val groupEid = remember(type) {
        mutableStateOf((type as? FeedListType.Group)?.groupEid)
    }

    // Keyed on the filter and all five per-filter list states, so a new feedListState is built
    // whenever the filter switches or any of those lists is replaced in the UI state.
    val feedListState by remember(
        filter,
        uiState.allPostsListState,
        uiState.newsListState,
        uiState.updatesListState,
        uiState.eventsListState,
        uiState.pollsListState,
    ) {
        mutableStateOf(uiState.getFeedListStateByFeedFilter(filter))
    }

    // Positional destructuring, so the order of FeedListState's component functions decides what
    // lands in items, isLoadingMore and hasMorePages. The second and fourth components are
    // ignored.
    val (items, _, isLoadingMore, _, hasMorePages) = feedListState

    // derivedStateOf reads the list's scroll position through shouldLoadMore, so loadMore flips as
    // the user scrolls. The remember keys rebuild it when the paging flags or the item list
    // change.
    val loadMore by remember(isLoadingMore, hasMorePages, items) {
        derivedStateOf {
            feedListState
                .lazyListState
                .shouldLoadMore(
                    isLoadingMore = isLoadingMore,
                    hasMorePages = hasMorePages
                )
        }
    }
    // Not keyed, so it survives every recomposition and filter change and keeps one entry per
    // filter for the lifetime of this composition.
    val prevFeedListViewState = remember { createPrevFeedListViewState() }
    // Keyed on the loading flags, items, pinned items and the restriction, not on filter. The block also writes the
    // result into prevFeedListViewState, so the next calculation for this filter can see what was
    // shown last.
    val feedListViewState = remember(isLoadingMore, feedListState.isLoading, items, feedListState.pinnedItems, uiState.timelineRestriction) {
        // Passes the last view state stored for this filter. For example, if NEWS last showed
        // Empty and is now reloading with no items or pinned items, the result stays Empty rather
        // than flashing Loading.
        val newFeedListViewState = getFeedListViewState(
            feedListState,
            prevFeedListViewState.value[filter],
            uiState.timelineRestriction
        )
        // Builds a fresh map instead of mutating the old one, so the MutableState receives a new
        // value. Filters other than the current one keep their stored entries.
        prevFeedListViewState.value = prevFeedListViewState.value.toMutableMap().apply {
            put(filter, newFeedListViewState)
        }
        mutableStateOf(
            newFeedListViewState
        )
    }

    // Holds the snackbar's visibility and message. Only the showSnackbar effect at the end of this
    // function writes to it.
    val snackbarState = remember { mutableStateOf(SnackbarState()) }

    // True until the Unit effect has called initTimeline. The filter, sorting and refreshKey
    // effects check it so that they don't duplicate the initial load.
    val isFirstLoad = remember { mutableStateOf(true) }

    // Local copy of the duplication signal, so the dialog stays open until its own callback clears
    // it.
    val isDuplicationInProgressVisible = remember { mutableStateOf(false) }

    // Reports the list's scroll state to the caller on first composition and again whenever a
    // different LazyListState instance appears, such as after a filter switch.
    LaunchedEffect(feedListState.lazyListState) {
        onLazyListState(feedListState.lazyListState)
    }

    // Also runs on first composition, where isFirstLoad is still true, so only later filter
    // changes reach the view model.
    LaunchedEffect(filter) {
        if (!isFirstLoad.value) {
            // Asks for a loader only when this filter has no items yet. A filter that already
            // holds items switches without one.
            model.selectFeedFilter(filter = filter, isShowLoader = feedListState.items.isEmpty())
        }
    }

    // Emits only on sorting changes
    LaunchedEffect(sorting) {
        // Sends the current filter along with the new sorting. The initial sorting is skipped by
        // the same isFirstLoad check.
        if (!isFirstLoad.value) {
            model.selectFeedSorting(filter, sorting)
        }
    }

    // Keyed on Unit, so it runs once per composition lifetime. For a network feed, both eids
    // passed here are null.
    LaunchedEffect(Unit) {
        // Init timeline only once
        model.initTimeline(groupEid = groupEid.value, userEid = userEid.value)

        // Set only after initTimeline returns. From then on, filter, sorting and refreshKey
        // changes trigger view model calls.
        isFirstLoad.value = false
    }

    // Keyed on the Boolean value, so it fires when loadMore turns true (including on first
    // composition if it starts true), not on every scroll frame.
    LaunchedEffect(loadMore) {
        if (loadMore) {
            // Uses the last item that implements HasDate as the paging cursor. If no item has a
            // date (or the list is empty), from is null.
            val lastPageMessageDate = items.lastOrNull { feedListItem -> feedListItem is HasDate }?.let {
                (it as HasDate).sortedDate
            }

            model.loadMore(
                filter = filter,
                groupEid = groupEid.value,
                userEid = userEid.value,
                from = lastPageMessageDate,
            )
        }
    }

    // Only the refreshKey overload sets isBuiltInPullToRefresh to false, so this effect does
    // nothing for the pull-to-refresh variant. The first run is skipped by isFirstLoad, and each
    // later key change refreshes the current filter.
    LaunchedEffect(refreshKey) {
        if (!isBuiltInPullToRefresh && !isFirstLoad.value) {
            model.refreshFeed(
                filter = filter,
                groupEid = groupEid.value,
                userEid = userEid.value,
            )
        }
    }

    // Opens the dialog only when the value read through get(uiState) is non-null. A null value
    // leaves an already open dialog as it is.
    LaunchedEffect(uiState.showDuplicationInProgress) {
        if (uiState.showDuplicationInProgress.get(uiState) != null) {
            isDuplicationInProgressVisible.value = true
        }
    }

    if (isDuplicationInProgressVisible.value) {
        // The dialog's single callback does two things: it navigates to the news list with the
        // "DRAFT" argument and then closes the dialog.
        DuplicationInProgressDialog {
            onNavigate(NavigateToNewsList("DRAFT"))
            isDuplicationInProgressVisible.value = false
        }
    }

    // Forwards each non-null error to the caller. This composable shows nothing for errors itself.
    LaunchedEffect(uiState.error) {
        uiState.error.get(uiState)?.let {
            onError(it)
        }
    }

    // Tells the caller first and then refreshes the current filter. This callback is only used by
    // the PullToRefreshBox branch in FeedListContent.
    val onRefreshFeed: () -> Unit = {
        onRefresh()
        model.refreshFeed(
            filter = filter,
            groupEid = groupEid.value,
            userEid = userEid.value,
        )
    }

    // The Box overlays the snackbar on top of the feed content.
    Box(contentAlignment = Alignment.TopStart) {
        FeedListContent(
            modifier = modifier,
            values = values,
            type = type,
            header = header,
            filter = filter,
            state = feedListViewState.value,
            feedListState = feedListState,
            context = context,
            isBuiltInPullToRefresh = isBuiltInPullToRefresh,
            model = model,
            wrapper = analyticsWrapper,
            onComposeOption = onComposeOption,
            onNavigate = onNavigate,
            onRefresh = onRefreshFeed,
            onGroupMembership = onGroupMembershipClick
        )

        // The negative y offset lifts the snackbar by spacingLg plus the bottom content padding.
        // For example, a bottom padding of 56.dp raises it by 56.dp plus spacingLg, so it clears
        // whatever that padding reserves.
        Snackbar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = -(VallelixTheme.spacing.spacingLg + values.calculateBottomPadding())),
            state = snackbarState.value
        )
    }


    // Shown only when the flag in first is set and second holds a message eid. Confirming passes
    // true to retractVote, while a direct tap on a voted answer passes false.
    if (uiState.showRetractVoteConfirmation.first) {
        uiState.showRetractVoteConfirmation.second?.let { messageEid ->
            RetractVoteConfirmationDialog(
                message = messageEid,
                onDismiss = model::cancelRetractVote,
                onConfirm = { model.retractVote(it, true) }
            )
        }
    }


    // Shows the message for 3000 ms and then hides it, keeping the same message data. If
    // showSnackbar changes during the delay, the effect restarts and the newer message replaces
    // the old one.
    LaunchedEffect(uiState.showSnackbar) {
        uiState.showSnackbar.get(uiState)?.let { message ->
            snackbarState.value = SnackbarState(isVisible = true, data = SnackbarData(message = message))
            delay(3000)
            snackbarState.value = SnackbarState(isVisible = false, data = SnackbarData(message = message))
        }
    }

    // Navigation requested by the view model goes to the same onNavigate callback as navigation
    // from the list's own taps.
    LaunchedEffect(uiState.navigateTo) {
        uiState.navigateTo.get(uiState)?.let { navigateTo ->
            onNavigate(navigateTo)
        }
    }
}

/**
 * Wraps the renderer either in a PullToRefreshBox or in a plain Box, depending on
 * isBuiltInPullToRefresh. Both branches pass identical arguments to RenderFeedListContent.
 */
@Composable
private fun FeedListContent(
    modifier: Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    type: FeedListType,
    header: (@Composable () -> Unit)? = null,
    filter: FeedFilter,
    state: FeedListViewState,
    feedListState: FeedListState,
    context: Context,
    isBuiltInPullToRefresh: Boolean,
    model: TimelineViewModel,
    wrapper: AnalyticsWrapper,
    onComposeOption: (ComposeOption) -> Unit,
    onNavigate: (NavigateTo) -> Unit,
    onRefresh: () -> Unit,
    onGroupMembership: (GroupMembershipTileUiModel) -> Unit = {},
) {
    // Starts as false until the config flow emits. Its value is passed down to decide the
    // isProfileRedesignEnabled flag on user navigation.
    val isProfileRedesignEnabled = LocalAppConfig.current.isProfileRedesignEnabled().collectAsState(false)
    val pullToRefreshState = rememberPullToRefreshState()

    // The indicator and the box both read feedListState.isRefreshing, so the spinner follows the
    // view model's flag rather than the gesture alone.
    if (isBuiltInPullToRefresh) {
        PullToRefreshBox(
            isRefreshing = feedListState.isRefreshing,
            onRefresh = onRefresh,
            modifier = modifier,
            state = pullToRefreshState,
            indicator = {
                PullToRefreshIndicator(
                    boxScope = this,
                    state = pullToRefreshState,
                    isRefreshing = feedListState.isRefreshing,
                )
            }
        ) {
            RenderFeedListContent(
                state = state,
                feedListState = feedListState,
                header = header,
                values = values,
                onNavigate = onNavigate,
                isProfileRedesignEnabled = isProfileRedesignEnabled.value,
                model = model,
                context = context,
                wrapper = wrapper,
                onGroupMembership = onGroupMembership,
                filter = filter,
                type = type,
                onComposeOption = onComposeOption
            )
        }
    } else {
        // Without the built-in gesture, there is no indicator here, and refreshes come only from
        // the refreshKey effect.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            RenderFeedListContent(
                state = state,
                feedListState = feedListState,
                header = header,
                values = values,
                onNavigate = onNavigate,
                isProfileRedesignEnabled = isProfileRedesignEnabled.value,
                model = model,
                context = context,
                wrapper = wrapper,
                onGroupMembership = onGroupMembership,
                filter = filter,
                type = type,
                onComposeOption = onComposeOption
            )
        }
    }
}

/**
 * Pull-to-refresh variant. refreshKey keeps its default of 0 and is never used, because the
 * refresh effect skips when the built-in gesture is on.
 */
@Composable
fun FeedList(
    modifier: Modifier,
    type: FeedListType = FeedListType.Network,
    feedFilter: FeedFilter,
    feedSorting: FeedSorting,
    values: PaddingValues = PaddingValues(0.dp),
    header: (@Composable () -> Unit)? = null,
    onComposeOption: (ComposeOption) -> Unit = {},
    onNavigate: (NavigateTo) -> Unit = {},
    onGroupMembershipClick: (GroupMembershipTileUiModel) -> Unit = {},
    onLazyListState: (LazyListState) -> Unit = {},
    onRefresh: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
) {
    FeedListInternal(
        modifier = modifier,
        type = type,
        filter = feedFilter,
        sorting = feedSorting,
        values = values,
        isBuiltInPullToRefresh = true,
        header = header,
        onComposeOption = onComposeOption,
        onNavigate = onNavigate,
        onGroupMembershipClick = onGroupMembershipClick,
        onLazyListState = onLazyListState,
        onRefresh = onRefresh,
        onError = onError,
    )
}

/**
 * @param refreshKey - increment this key to force refresh
 */
@Composable
fun FeedList(
    modifier: Modifier,
    type: FeedListType = FeedListType.Network,
    feedFilter: FeedFilter,
    feedSorting: FeedSorting,
    values: PaddingValues = PaddingValues(0.dp),
    refreshKey: Int,
    header: (@Composable () -> Unit)? = null,
    onComposeOption: (ComposeOption) -> Unit = {},
    onNavigate: (NavigateTo) -> Unit = {},
    onGroupMembershipClick: (GroupMembershipTileUiModel) -> Unit = {},
    onLazyListState: (LazyListState) -> Unit = {},
    onError: (Throwable) -> Unit = {},
) {
    // Caller-driven refresh variant: there is no pull gesture and no onRefresh callback.
    // Increasing refreshKey after the first load calls refreshFeed for the current filter.
    FeedListInternal(
        modifier = modifier,
        type = type,
        filter = feedFilter,
        sorting = feedSorting,
        values = values,
        isBuiltInPullToRefresh = false,
        header = header,
        onComposeOption = onComposeOption,
        onNavigate = onNavigate,
        onGroupMembershipClick = onGroupMembershipClick,
        onLazyListState = onLazyListState,
        onError = onError,
        refreshKey = refreshKey,
    )
}

/**
 * Chooses one screen for the view state. Loading, Empty and Restricted each reuse the same
 * LazyListState and header as Content, so the header stays in place across state changes.
 */
@Composable
private fun RenderFeedListContent(
    state: FeedListViewState,
    feedListState: FeedListState,
    header: (@Composable (() -> Unit))?,
    values: PaddingValues,
    onNavigate: (NavigateTo) -> Unit,
    isProfileRedesignEnabled: Boolean,
    model: TimelineViewModel,
    context: Context,
    wrapper: AnalyticsWrapper,
    onGroupMembership: (GroupMembershipTileUiModel) -> Unit,
    filter: FeedFilter,
    type: FeedListType,
    onComposeOption: (ComposeOption) -> Unit,
) {
    when (state) {
        // Content wires every tile interaction either to a view model call or to a navigation
        // target passed to onNavigate.
        FeedListViewState.Content -> FeedListLazyColumn(
            listState = feedListState.lazyListState,
            items = feedListState.items,
            pinnedItems = feedListState.pinnedItems,
            values = values,
            header = header,
            onMessageClick = { message ->
                NavigationHelpers.getDetailsScreenNavigateTo(message)?.let(onNavigate)
            },
            onUserClick = { userEid ->
                onNavigate(NavigateToUser(userEid, isProfileRedesignEnabled = isProfileRedesignEnabled))
            },
            onUrlClick = { url ->
                model.handleUrlClick(url)
            },
            onImagesClick = { index, attachments, messageType ->
                onNavigate(
                    NavigateToImagesScreen(
                        urls = attachments.map { attachmentUiModel -> (attachmentUiModel as AttachmentUiModel.Image).url },
                        names = attachments.map { attachmentUiModel -> (attachmentUiModel as AttachmentUiModel.Image).name.orEmpty() },
                        position = index,
                        messageType = messageType,
                    )
                )
            },
            onAttachmentClick = { attachment, _ ->
                when (attachment) {
                    is AttachmentUiModel.File -> if (PermissionUtil.ensureStoragePermission(context.activity)) {
                        // The download starts only if ensureStoragePermission returns true.
                        // Otherwise, this tap does nothing further.
                        model.downloadFile(attachment)
                    }

                    is AttachmentUiModel.Url -> model.handleUrlClick(attachment.url)
                    is AttachmentUiModel.Video -> onNavigate(
                        NavigateToVideoPlayer(
                            attachment.hls,
                            attachment.url,
                            attachment.name
                        )
                    )

                    else -> Unit
                }
            },
            onFileDownload = { file ->
                file.fileUrl?.let { url ->
                    model.startDownload(file.fileName, url, file.mimeType)
                }
            },
            onVote = { messageItem, answer ->
                if (answer.hasUserVoted) {
                    // Tapping an answer the user already voted for retracts the vote instead of
                    // voting again.
                    model.retractVote(messageItem.eid, false)
                } else {
                    model.vote(messageItem.eid, answer.eid)
                }
            },
            onReaction = { messageItem, reactionType, isSelected ->
                model.changeReaction(messageItem.eid, isSelected, reactionType)
            },
            onReactionsClick = { messageItem ->
                onNavigate(
                    NavigateToReactionsList(
                        eid = messageItem.eid,
                        messageType = messageItem.type,
                        likeEids = messageItem.reactions.likeCount,
                        loveEids = messageItem.reactions.loveCount,
                        celebrateEids = messageItem.reactions.celebrateCount,
                        laughEids = messageItem.reactions.laughCount,
                        surpriseEids = messageItem.reactions.surprisedCount,
                        saddenEids = messageItem.reactions.sadCount,
                    )
                )
            },
            onActionsClick = { data ->
                model.applyMessageAction(wrapper, data)
            },
            onTranslate = { messageItem ->
                if (messageItem.isTranslationActive) {
                    // Toggles translation: an active translation is removed and logged as "Show
                    // original content". Otherwise the message is translated and logged as
                    // "Translate content".
                    model.removeTranslation(messageItem.eid)
                    wrapper.sendEventWithContentType(
                        eventName = "Show original content",
                        contentType = AnalyticsMapper.getAnalyticsContentType(messageItem.type),
                    )
                } else {
                    model.translate(messageItem.eid)
                    wrapper.sendEventWithContentType(
                        eventName = "Translate content",
                        contentType = AnalyticsMapper.getAnalyticsContentType(messageItem.type),
                    )
                }
            },
            onEventResponse = { event, response ->
                model.changeEventStatus(event, response)
            },
            onEventRemindersSaved = {
                model.onEventRemindersSaved()
            },
            onRecipientsClick = { messageItem ->
                model.openRecipients(messageItem.eid)
            },
            onGroupMembership = onGroupMembership,
        )

        // Keeps the list's state, padding and header while placeholder content loads.
        FeedListViewState.Loading -> {
            FeedListLoading(
                state = feedListState.lazyListState,
                contentPadding = values,
                modifier = Modifier.fillMaxSize(),
                header = header
            )
        }

        // Receives the filter, type and onComposeOption, so the empty screen can depend on the
        // filter and feed type and start composing.
        FeedListViewState.Empty -> {
            FeedListEmpty(
                state = feedListState.lazyListState,
                values = values,
                modifier = Modifier.fillMaxSize(),
                feedFilter = filter,
                type = type,
                header = header,
                onComposeClick = onComposeOption
            )
        }

        is FeedListViewState.Restricted -> {
            // The restriction carried by the view state is passed through for display.
            FeedListRestricted(
                state = feedListState.lazyListState,
                values = values,
                modifier = Modifier.fillMaxSize(),
                timelineRestriction = state.timelineRestriction,
                header = header,
            )
        }
    }
}

/**
 * Lays out the optional header, then all pinned messages as one item, then the regular messages,
 * with spacingMd between entries.
 */
@Composable
private fun FeedListLazyColumn(
    listState: LazyListState,
    items: List<Message>,
    pinnedItems: List<Message>,
    values: PaddingValues = PaddingValues(0.dp),
    header: (@Composable () -> Unit)? = null,
    onMessageClick: (Message) -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onUrlClick: (String) -> Unit = {},
    onImagesClick: (Int, List<AttachmentUiModel>, MessageModel.Type) -> Unit = { _, _, _ -> },
    onAttachmentClick: (AttachmentUiModel, MessageModel.Type) -> Unit = { _, _ -> },
    onFileDownload: (AttachmentUiModel.File) -> Unit = {},
    onVote: (Message, PollAnswerUiModel) -> Unit = { _, _ -> },
    onReaction: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { _, _, _ -> },
    onReactionsClick: (Reactable) -> Unit = {},
    onActionsClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslate: (Translatable) -> Unit = {},
    onEventResponse: (EventTileUiModel, HasEventModel.EventResponse) -> Unit = { _, _ -> },
    onEventRemindersSaved: () -> Unit = {},
    onRecipientsClick: (Message) -> Unit = {},
    onGroupMembership: (GroupMembershipTileUiModel) -> Unit = {},
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = values,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
    ) {
        // The header takes the first slot only when provided, so the first message's index shifts
        // by one.
        header?.let {
            item {
                it.invoke()
            }
        }

        // All pinned messages share one lazy item. When there are none, no slot is added.
        if (pinnedItems.isNotEmpty()) {
            item {
                PinnedItemsContent(
                    pinnedItems = pinnedItems,
                    onMessageClick = onMessageClick,
                    onUserClick = onUserClick,
                    onRecipientsClick = onRecipientsClick,
                    onActionsClick = onActionsClick,
                )
            }
        }

        // Keys use each message's eid, so eids must be unique within items, because LazyColumn
        // throws on duplicate keys. Stable keys also keep scroll position and item state when
        // pages are appended.
        items(
            items = items,
            key = { it.eid }
        ) { message ->
            FeedListItem(
                message = message,
                onAttachmentClick = onAttachmentClick,
                onMessageClick = onMessageClick,
                onUserClick = onUserClick,
                onFileDownload = onFileDownload,
                onVote = onVote,
                onReaction = onReaction,
                onReactionsClick = onReactionsClick,
                onActionsClick = onActionsClick,
                onTranslate = onTranslate,
                onImagesClick = onImagesClick,
                onUrlClick = onUrlClick,
                onEventResponse = onEventResponse,
                onEventRemindersSaved = onEventRemindersSaved,
                onRecipientsClick = onRecipientsClick,
                onGroupMembership = onGroupMembership
            )
        }
    }
}

/**
 * Cases are checked in order, so a restriction overrides everything else. For example, a
 * restricted timeline shows Restricted even while loading with items, and a loaded list with one
 * pinned item and no regular items shows Content.
 */
fun getFeedListViewState(
    feedListState: FeedListState,
    prevFeedListViewState: FeedListViewState?,
    timelineRestriction: TimelineRestriction,
): FeedListViewState = when {
    timelineRestriction != TimelineRestriction.Unrestricted -> {
        FeedListViewState.Restricted(timelineRestriction)
    }

    // Loading is chosen only when there is nothing at all to show. Loading with existing items or
    // pinned items falls through to Content.
    feedListState.isLoading &&
        feedListState.items.isEmpty() &&
        feedListState.pinnedItems.isEmpty() -> {
        if (prevFeedListViewState == FeedListViewState.Empty) {
            // Stay on the empty state while an empty feed is reloading
            FeedListViewState.Empty
        } else {
            FeedListViewState.Loading
        }
    }

    // Empty requires both lists to be empty and loading to be finished.
    !feedListState.isLoading &&
        feedListState.items.isEmpty() &&
        feedListState.pinnedItems.isEmpty() -> FeedListViewState.Empty

    else -> FeedListViewState.Content
}

/**
 * Seeds five filters with null. A lookup for any filter not listed here also yields null, so the
 * first calculation for every filter starts without a previous state.
 */
private fun createPrevFeedListViewState(): MutableState<Map<FeedFilter, FeedListViewState?>> =
    mutableStateOf(
        mapOf(
            FeedFilter.ALL_POSTS to null,
            FeedFilter.UPDATES to null,
            FeedFilter.NEWS to null,
            FeedFilter.EVENTS to null,
            FeedFilter.POLLS to null
        )
    )

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
    }
}
