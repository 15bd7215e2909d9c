/*
 * Renders the details screen for one poll and wires every user action on it to the view model or
 * to navigation. PollDetailsScreen gets a Hilt view model, starts loading once, observes its UI
 * state and turns each callback (voting, retracting, reacting, translating, replying, links,
 * users, recipients) into a view model call or a NavigateTo event. PollDetailsScreenContent holds
 * the list scroll state, which drives whether the top bar shows the author, and renders the top
 * bar and body only once the poll is non-null. PollDetailsContent puts the comment list inside
 * pull-to-refresh and adds a locked banner under it. One-shot navigation and snackbar events are
 * read with get(state) inside effects keyed on those event objects.
 */
package com.vallelix.feature.poll.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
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
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.PullToRefreshIndicator
import com.vallelix.composable.banner.LockedPostBanner
import com.vallelix.composable.topbar.DetailsTopBar
import com.vallelix.extensions.sendEventWithContentType
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.feature.poll.PollDetailViewModel
import com.vallelix.feature.poll.retractvote.RetractVoteConfirmationDialog
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.PollAnswerUiModel
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Translatable
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToCommentThread
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.helpers.NavigationHelpers
import kotlinx.coroutines.delay

@Composable
fun PollDetailsScreen(pollEid: String, onNavigateTo: (NavigateTo) -> Unit) {
    val analyticsWrapper = LocalAnalyticsWrapper.current
    val context = LocalContext.current
    val statusBarConfig = LocalStatusBarStyle.current
    // Until the app config flow emits, the flag reads false, so a user click before then opens the
    // profile with the flag off.
    val isProfileRedesignEnabled by LocalAppConfig.current.isProfileRedesignEnabled.collectAsState(initial = false)

    val viewModel = hiltViewModel<PollDetailViewModel>()
    val state by viewModel.observeUiState()
    // Plain remember, not rememberSaveable, so a visible snackbar is lost when the activity is
    // recreated.
    val snackbarState = remember { mutableStateOf(SnackbarState()) }

    // Keyed on Unit, so this runs once while the screen stays in composition: a later change to
    // pollEid does not reload, and the status bar style is set before the first load starts.
    LaunchedEffect(Unit) {
        statusBarConfig.value = StatusBarStyle.LIGHT_ADAPTIVE
        viewModel.init(pollEid = pollEid)
    }

    // Each lambda below reads the delegated state when it is called, not when it is built. The
    // reply and view-replies handlers navigate only if a poll is loaded, and their inner pollEid
    // shadows the screen parameter. Reply passes the comment author's eid and name, view-replies
    // does not, and neither opens the keyboard.
    PollDetailsScreenContent(
        poll = state.poll,
        isRefreshing = state.isRefreshing,
        snackbarState = snackbarState.value,
        onBackClick = { onNavigateTo(CloseScreen) },
        onRefresh = {
            if (state.poll != null) {
                // The refresh = true flag separates a pull-to-refresh from the first load, and the
                // null check skips it while no poll has loaded.
                viewModel.init(pollEid = pollEid, refresh = true)
            }
        },
        onPollAnswerClick = { message, answer ->
            if (answer.hasUserVoted) {
                // Tapping an answer the user already voted for calls retractVote unconfirmed. The
                // confirmed call comes only from the dialog's onConfirm below.
                viewModel.retractVote(pollEid = message.eid, confirmed = false)
            } else {
                viewModel.vote(message.eid, answer.eid)
            }
        },
        onSelectReaction = { reactable, type, selected ->
            viewModel.changeReaction(reactable.eid, selected, type)
        },
        onReplyClick = { comment, author ->
            state.poll?.eid?.let { pollEid ->
                onNavigateTo(
                    NavigateToCommentThread(
                        commentEid = comment.eid,
                        postEid = pollEid,
                        openKeyboard = false,
                        authorEid = author.authorEid,
                        authorName = author.authorName,
                    ),
                )
            }
        },
        onViewRepliesClick = { comment ->
            state.poll?.eid?.let { pollEid ->
                onNavigateTo(
                    NavigateToCommentThread(
                        commentEid = comment.eid,
                        postEid = pollEid,
                        openKeyboard = false,
                    ),
                )
            }
        },
        onReactionsClick = { reactable ->
            NavigationHelpers.navigateToReactionsActivity(context = context, reactable = reactable)
        },
        onApplyAction = { actionData ->
            viewModel.applyMessageAction(analyticsWrapper, actionData)
        },
        onTranslateClick = { translatable ->
            if (translatable.isTranslationActive) {
                // isTranslationActive picks the direction: an active translation is removed to
                // show the original, otherwise a translation is requested.
                viewModel.removeTranslation(eid = translatable.eid)
                // Each branch sends its analytics event after the view model call, with "Poll" as
                // the content type.
                analyticsWrapper.sendEventWithContentType("Show original content", "Poll")
            } else {
                viewModel.translate(eid = translatable.eid)
                analyticsWrapper.sendEventWithContentType("Translate content", "Poll")
            }
        },
        onNavigateTo = onNavigateTo,
        onUrlClick = { url ->
            viewModel.handleUrlClick(url = url)
        },
        onUserClick = { eid ->
            onNavigateTo(NavigateToUser(eid, isProfileRedesignEnabled))
        },
        onRecipientsClick = { message ->
            viewModel.openRecipients(messageEid = message.eid)
        },
    )

    // The dialog needs both parts of the pair: the flag set and a non-null message. If the flag is
    // true but the message is null, nothing is shown. Dismissing calls cancelRetractVote, and
    // confirming passes the eid the dialog supplies.
    if (state.showRetractVoteConfirmation.first) {
        state.showRetractVoteConfirmation.second?.let {
            RetractVoteConfirmationDialog(
                message = it,
                onDismiss = { viewModel.cancelRetractVote() },
                onConfirm = { pollEid -> viewModel.retractVote(pollEid = pollEid, confirmed = true) },
            )
        }
    }

    LaunchedEffect(state.navigateTo) {
        // The effect restarts whenever a new navigateTo event object arrives. A null from
        // get(state) means there is nothing to do.
        state.navigateTo.get(state)?.let { onNavigateTo(it) }
    }

    // Show the snackbar for three seconds, then hide it again.
    LaunchedEffect(state.showSnackbar) {
        // A null result returns early, so a new but empty event leaves the current snackbar as it
        // is.
        val data = state.showSnackbar.get(state) ?: return@LaunchedEffect
        snackbarState.value = SnackbarState(isVisible = true, data = data)
        // A newer showSnackbar event cancels this effect during the delay, so the old hide step
        // never runs and the new message gets its own full three seconds.
        delay(3000L)
        // The hidden state keeps the same data, so only isVisible changes between the two
        // assignments.
        snackbarState.value = SnackbarState(isVisible = false, data = data)
    }
}

/**
 * Lays out the pull-to-refresh comment list above an optional locked banner inside the Scaffold's
 * padding. Navigation-bar insets are consumed before imePadding, so the keyboard padding does not
 * add the navigation bar height a second time.
 */
@Composable
private fun PollDetailsContent(
    values: PaddingValues,
    isRefreshing: Boolean,
    state: SnackbarState,
    onRefresh: () -> Unit,
    model: PollTileUiModel,
    lazyListState: LazyListState,
    onPollAnswerClick: (Message, PollAnswerUiModel) -> Unit = { _, _ -> },
    onSelectReaction: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    onReplyClick: (CommentUiModel, HasAuthor) -> Unit,
    onViewRepliesClick: (CommentUiModel) -> Unit,
    onReactionsClick: (Reactable) -> Unit = {},
    onTranslateClick: (Translatable) -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {},
    onUrlClick: (String) -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onRecipientsClick: (Message) -> Unit = {},
) {
    val pullRefreshState = rememberPullToRefreshState()
    // Counts pulls and is bumped before onRefresh runs, so the list gets a new value on every pull
    // even when isRefreshing does not change. Plain remember resets it to 0 on recreation.
    var refreshTrigger by remember { mutableIntStateOf(0) }
    // Both values go to the comment list and are saved across recreation: a pixel height starting
    // at 0, and the eid of the comment being replied to, which is null when there is none.
    val heightToCutOffBackground = rememberSaveable { mutableIntStateOf(0) }
    val replyingCommentEid = rememberSaveable { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(values)
            .consumeWindowInsets(WindowInsets.navigationBars)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) lets the list take all height the banner does not use, so the banner stays at
        // the bottom.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                refreshTrigger++
                onRefresh()
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = pullRefreshState,
            indicator = {
                PullToRefreshIndicator(pullRefreshState, isRefreshing)
            },
        ) {
            // The call returns a lambda with a receiver, and invoking it with this runs it in the
            // PullToRefreshBox scope. The arguments are positional, so their order must match that
            // function's parameter list.
            PollDetailsContentCommentsList(model, lazyListState, onReplyClick, onViewRepliesClick, replyingCommentEid, onNavigateTo, heightToCutOffBackground, state, refreshTrigger, onSelectReaction, onReactionsClick, onPollAnswerClick, onTranslateClick, onUrlClick, onUserClick, onRecipientsClick).invoke(this)
        }
        // The banner is added only for a locked post and sits below the list rather than over it.
        if (model.restrictionState.isLocked) {
            LockedPostBanner(
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun PollDetailsScreenContent(
    poll: PollTileUiModel?,
    isRefreshing: Boolean = false,
    snackbarState: SnackbarState = SnackbarState(),
    onBackClick: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onPollAnswerClick: (Message, PollAnswerUiModel) -> Unit = { _, _ -> },
    onSelectReaction: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { _, _, _ -> },
    onReplyClick: (CommentUiModel, HasAuthor) -> Unit = { _, _ -> },
    onViewRepliesClick: (CommentUiModel) -> Unit = {},
    onReactionsClick: (Reactable) -> Unit = {},
    onApplyAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: (Translatable) -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {},
    onUrlClick: (String) -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onRecipientsClick: (Message) -> Unit = {},
) {
    // Hoisted here so the same scroll state feeds both the author collector and the list inside
    // the body.
    val lazyListState = rememberLazyListState()
    // Starts false and is not saveable. It is rebuilt from the scroll position as soon as the
    // collector runs.
    val showAuthor = remember { mutableStateOf(false) }

    LaunchedEffect(lazyListState) {
        // Emits an (offset, index) pair whenever either value changes, and the collector turns
        // each pair into the showAuthor flag. Keying on lazyListState restarts collection only if
        // the list state object is replaced.
        snapshotFlow { lazyListState.firstVisibleItemScrollOffset to lazyListState.firstVisibleItemIndex }
            .collect(PollDetailsScreenContentShowAuthorCollector(showAuthor))
    }

    val backgroundColor = VallelixTheme.colorScheme.bgPrimary

    // Until the poll loads, both the top bar and the body are empty, so only the background color
    // shows.
    Scaffold(
        topBar = {
            poll?.let {
                DetailsTopBar(
                    model = it,
                    showAuthor = showAuthor.value,
                    onBackClick = onBackClick,
                    onApplyAction = onApplyAction,
                )
            }
        },
        containerColor = backgroundColor,
    ) { values ->
        poll?.let {
            // The Scaffold's padding values are passed through so the content sits below the top
            // bar.
            PollDetailsContent(
                values = values,
                isRefreshing = isRefreshing,
                state = snackbarState,
                onRefresh = onRefresh,
                model = it,
                lazyListState = lazyListState,
                onPollAnswerClick = onPollAnswerClick,
                onSelectReaction = onSelectReaction,
                onReplyClick = onReplyClick,
                onViewRepliesClick = onViewRepliesClick,
                onReactionsClick = onReactionsClick,
                onTranslateClick = onTranslateClick,
                onNavigateTo = onNavigateTo,
                onUrlClick = onUrlClick,
                onUserClick = onUserClick,
                onRecipientsClick = onRecipientsClick,
            )
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
    }
}
