/*
 * Turns the timeline screen's calls into actions for the interactor and folds each result it
 * reports back into a TimelineState. selectFeedFilter and selectFeedSorting reuse the group and
 * user stored by initTimeline, so before it runs they post null for both. loadMore and refreshFeed
 * take the group and user as arguments instead. The reducer changes only the list named by a
 * loading, paging or failure result, while a LoadingSucceed rebuilds all five lists at once from
 * the stored posts. The shared message actions post through the same postAction, bound at
 * construction, and their Navigate results land in the same navigateTo event.
 */
package com.vallelix.viewmodel.timeline

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.mappers.FeedMappers
import com.vallelix.ui.view.FabAction
import com.vallelix.ui.view.FabState
import com.vallelix.usecase.ComposeOption
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.delegates.messageactions.MessageActionResult
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result

/**
 * The timeline behind a feed list: its pages per feed filter, their loading and paging, and the
 * actions on its items (the common message actions come from [MessageActionsViewModelDelegate]).
 */
class TimelineViewModel(
    interactor: TimelineInteractor,
    messageActionsViewModelDelegate: MessageActionsViewModelDelegate.Impl,
    private val feedMappers: FeedMappers,
) : CoViewModel<Action, Result, TimelineState>(interactor),
    MessageActionsViewModelDelegate by messageActionsViewModelDelegate {

    /**
     * Set only by initTimeline; selectFeedFilter and selectFeedSorting read them, so until
     * initTimeline runs they post null for both.
     */
    private var userEid: String? = null
    private var groupEid: String? = null
    /**
     * The current filter and sorting; initTimeline loads with both, and loadMore and refreshFeed
     * reuse feedSorting, so a sorting chosen earlier carries into later pages and refreshes.
     */
    private var feedFilter: FeedFilter = FeedFilter.ALL_POSTS
    private var feedSorting: FeedSorting = FeedSorting.ACTIVITY

    init {
        // Routes the delegate's message actions into this view model's action stream, so the
        // interactor receives them with the timeline actions and their results come back through
        // stateReducer.
        bindMessageActions(::postAction)
    }

    override fun getDefaultState(): TimelineState = TimelineState()

    /**
     * Results not matched below, including most message-action results, fall through to else and
     * leave the state unchanged.
     */
    override fun stateReducer(): (TimelineState, Result) -> TimelineState = { state, result ->
        when (result) {
            is TimelineResult.LoadingSucceed -> reduceLoadingSucceed(state, result)
            is TimelineResult.LoadingStarted -> state.withFeedListState(result.feedFilter) {
                // The full loader shows only for a first page that is not a refresh, and then only
                // when asked or when the list is still empty. For example, isFirstPage true,
                // isRefresh false and isShowLoader false on a list with items gives isLoading
                // false, so the stored items stay without a loader. With isRefresh true, only
                // isRefreshing is set.
                it.copy(
                    isLoading = result.isFirstPage && !result.isRefresh && (result.isShowLoader || it.items.isEmpty()),
                    isLoadingMore = !result.isFirstPage,
                    isRefreshing = result.isRefresh,
                )
            }
            is TimelineResult.PageLoaded -> state.withFeedListState(result.feedFilter) {
                // Clears all three loading flags of that list at once, whichever was set, and
                // records whether further pages may be requested.
                it.copy(isLoading = false, isLoadingMore = false, isRefreshing = false, hasMorePages = result.hasMorePages)
            }
            is TimelineResult.LoadingFailed -> state.withFeedListState(result.feedFilter) {
                // A failure clears the same flags but keeps the items and hasMorePages as they
                // were, then raises the error as a one-time event on the whole state.
                it.copy(isLoading = false, isLoadingMore = false, isRefreshing = false)
            }.copy(error = OneShot(result.error))
            is TimelineResult.TimelineRestricted -> state.copy(timelineRestriction = result.restriction)
            is TimelineResult.ComposeOptions -> state.copy(
                composeOptions = result.options,
                fabState = OneShot(getFabState(result.options)),
            )
            is TimelineResult.ShowRetractVoteConfirmation -> state.copy(
                showRetractVoteConfirmation = (result.messageEid != null) to result.messageEid,
            )
            is TimelineResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is MessageActionResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is TimelineResult.Error -> state.copy(error = OneShot(result.error))
            else -> state
        }
    }

    /** Loads the timeline of the group or user (the network's when both are null). */
    fun initTimeline(groupEid: String?, userEid: String?) {
        // Stored before posting, so later filter and sorting changes load the timeline of the same
        // group or user.
        this.groupEid = groupEid
        this.userEid = userEid
        postAction(TimelineAction.LoadData(userEid, groupEid, feedFilter, feedSorting))
    }

    /** Shows [filter]'s list, loading its first page when [isShowLoader] (it has no items yet). */
    fun selectFeedFilter(filter: FeedFilter, isShowLoader: Boolean) {
        // The filter is remembered even when nothing is loaded, so a later initTimeline loads this
        // filter.
        feedFilter = filter
        if (isShowLoader) {
            // from = null asks for the first page rather than one following a dated item.
            postAction(TimelineAction.LoadMore(userEid, groupEid, filter, feedSorting, from = null, isShowLoader = true))
        }
    }

    /** Keeps [sorting] and reloads [filter]'s list in that order. */
    fun selectFeedSorting(filter: FeedFilter, sorting: FeedSorting) {
        feedSorting = sorting
        postAction(TimelineAction.SelectFeedSorting(filter, sorting))
        // isRefresh makes the reducer set isLoading false, so the list shows the refresh indicator
        // rather than the full loader despite isShowLoader.
        postAction(TimelineAction.LoadMore(userEid, groupEid, filter, sorting, from = null, isRefresh = true, isShowLoader = true))
    }

    /** Loads the page of [filter] that follows the item dated [from]. */
    fun loadMore(filter: FeedFilter, groupEid: String?, userEid: String?, from: String?) {
        // Uses the remembered feedSorting rather than a parameter, so the next page follows the
        // order chosen last in selectFeedSorting.
        postAction(TimelineAction.LoadMore(userEid, groupEid, filter, feedSorting, from))
    }

    /** Loads [filter]'s first page again, replacing the stored one. */
    fun refreshFeed(filter: FeedFilter, groupEid: String?, userEid: String?) {
        postAction(TimelineAction.LoadMore(userEid, groupEid, filter, feedSorting, from = null, isRefresh = true))
    }

    /** Asks to confirm retracting the vote on the poll [messageEid], or retracts it once [isConfirmed]. */
    fun retractVote(messageEid: String, isConfirmed: Boolean) {
        postAction(TimelineAction.RetractVote(messageEid, isConfirmed))
    }

    fun cancelRetractVote() {
        postAction(TimelineAction.CancelRetractVote)
    }

    fun translate(messageEid: String) {
        postAction(TimelineAction.Translate(messageEid))
    }

    fun removeTranslation(messageEid: String) {
        postAction(TimelineAction.RemoveTranslation(messageEid))
    }

    fun handleUrlClick(url: String) {
        postAction(TimelineAction.HandleUrlClick(url))
    }

    /** Loads the add button's options for the timeline of [groupEid] or [userEid]; they arrive as [TimelineState.fabState]. */
    fun loadComposeOptions(groupEid: String?, userEid: String?) {
        postAction(TimelineAction.LoadComposeOptions(userEid, groupEid))
    }

    /** Opens the composer of [messageType] for this timeline; it arrives as [TimelineState.navigateTo]. */
    fun openComposeScreen(messageType: MessageModel.Type, groupEid: String?, userEid: String?) {
        postAction(TimelineAction.OpenComposeScreen(messageType, groupEid, userEid))
    }

    /**
     * Every list takes the stored posts of its kind, in the stored order; the pinned posts show
     * above each list.
     */
    private fun reduceLoadingSucceed(state: TimelineState, result: TimelineResult.LoadingSucceed): TimelineState {
        // The viewer's eid is taken as the first key of userMap; an empty map gives null.
        val currentUserEid = result.userMap.keys.firstOrNull()
        // Posts whose mapping gives null are dropped. Each kept item is paired with its post's
        // type, so the lists below split by type without mapping again.
        val items = result.posts.mapNotNull { post -> feedMappers.mapFeedItem(post, currentUserEid)?.let { post.type to it } }
        val pinnedItems = result.stickied.mapNotNull { feedMappers.mapFeedItem(it, currentUserEid) }

        // A null type keeps every item, which is how the all-posts list gets the full list; e.g.
        // posts typed UPDATE, POLL, UPDATE give the updates list two items and the polls list one,
        // in their stored order.
        fun itemsOf(type: MessageModel.Type?): List<Message> =
            items.filter { type == null || it.first == type }.map { it.second }

        // Every list is replaced whichever filter was loaded, and each gets the same pinned items;
        // the loading flags and hasMorePages of each list stay as they were.
        return state.copy(
            allPostsListState = state.allPostsListState.copy(items = itemsOf(null), pinnedItems = pinnedItems),
            updatesListState = state.updatesListState.copy(items = itemsOf(MessageModel.Type.UPDATE), pinnedItems = pinnedItems),
            newsListState = state.newsListState.copy(items = itemsOf(MessageModel.Type.NEWS), pinnedItems = pinnedItems),
            eventsListState = state.eventsListState.copy(items = itemsOf(MessageModel.Type.EVENT), pinnedItems = pinnedItems),
            pollsListState = state.pollsListState.copy(items = itemsOf(MessageModel.Type.POLL), pinnedItems = pinnedItems),
        )
    }

    /**
     * Maps each compose option to one add-button action, keeping the options' order, then picks
     * the button's shape from how many actions there are.
     */
    private fun getFabState(options: List<ComposeOption>): FabState {
        val actions = options.map {
            when (it) {
                ComposeOption.ComposeUpdate -> FabAction.UPDATE
                ComposeOption.ComposeNews -> FabAction.NEWS
                ComposeOption.ComposePoll -> FabAction.POLL
                ComposeOption.ComposePublicEvent -> FabAction.PUBLIC_EVENT
                ComposeOption.ComposePrivateMessage -> FabAction.START_CHAT
            }
        }
        // For example, no options give NONE, only ComposeUpdate gives SINGLE(UPDATE), and two or
        // more give MULTIPLE with all of them.
        return when (actions.size) {
            0 -> FabState.NONE
            1 -> FabState.SINGLE(actions.single())
            else -> FabState.MULTIPLE(actions)
        }
    }
}
