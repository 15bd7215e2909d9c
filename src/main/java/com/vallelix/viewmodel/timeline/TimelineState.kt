/*
 * Holds a timeline screen's whole state as one immutable value, which the view model's reducer
 * replaces through copy. Each of the five feed filters has its own FeedListState. The two methods
 * reach that list by filter, so a result that names a filter touches only that list. Every list
 * starts with isLoading true, so the screen shows a loader before any result arrives. The OneShot
 * fields carry events the screen consumes once, such as navigation or an error.
 */
package com.vallelix.viewmodel.timeline

import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.view.FabState
import com.vallelix.usecase.ComposeOption
import com.vallelix.viewmodel.rx.OneShot

/**
 * The state of a timeline: one [FeedListState] per feed filter, the restriction that hides it, the
 * compose options of its add button and the one-time events for the screen.
 */
data class TimelineState(
    val allPostsListState: FeedListState = FeedListState(isLoading = true),
    val updatesListState: FeedListState = FeedListState(isLoading = true),
    val newsListState: FeedListState = FeedListState(isLoading = true),
    val eventsListState: FeedListState = FeedListState(isLoading = true),
    val pollsListState: FeedListState = FeedListState(isLoading = true),
    val timelineRestriction: TimelineRestriction = TimelineRestriction.Unrestricted,
    val composeOptions: List<ComposeOption> = emptyList(),
    val showRetractVoteConfirmation: Pair<Boolean, String?> = false to null,
    val showDuplicationInProgress: OneShot<Unit> = OneShot.empty(),
    val showSnackbar: OneShot<String> = OneShot.empty(),
    val error: OneShot<Throwable> = OneShot.empty(),
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val fabState: OneShot<FabState> = OneShot.empty(),
) {
    /**
     * The when covers each FeedFilter value with no else branch, so a new filter value fails to
     * compile here until it gets a list of its own.
     */
    fun getFeedListStateByFeedFilter(filter: FeedFilter): FeedListState = when (filter) {
        FeedFilter.ALL_POSTS -> allPostsListState
        FeedFilter.UPDATES -> updatesListState
        FeedFilter.NEWS -> newsListState
        FeedFilter.EVENTS -> eventsListState
        FeedFilter.POLLS -> pollsListState
    }

    /**
     * Applies update to the one list of filter and copies every other field unchanged, e.g.
     * UPDATES replaces only updatesListState.
     */
    fun withFeedListState(filter: FeedFilter, update: (FeedListState) -> FeedListState): TimelineState = when (filter) {
        FeedFilter.ALL_POSTS -> copy(allPostsListState = update(allPostsListState))
        FeedFilter.UPDATES -> copy(updatesListState = update(updatesListState))
        FeedFilter.NEWS -> copy(newsListState = update(newsListState))
        FeedFilter.EVENTS -> copy(eventsListState = update(eventsListState))
        FeedFilter.POLLS -> copy(pollsListState = update(pollsListState))
    }
}
