package com.vallelix.viewmodel.timeline

/**
 * What a feed list shows for one filter; see getFeedListViewState in FeedList.kt.
 */
sealed class FeedListViewState {
    data object Loading : FeedListViewState()

    data object Empty : FeedListViewState()

    data object Content : FeedListViewState()

    data class Restricted(val timelineRestriction: TimelineRestriction) : FeedListViewState()
}
