package com.vallelix.storage.repository

import com.vallelix.module.data.model.domain.feed.FeedSorting
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The timelines (the network's, a group's or a user's) as the local store holds them, and the
 * order the feed is shown in.
 */
class TimelineRepository {

    private val feedSorting = MutableStateFlow(FeedSorting.ACTIVITY)

    /** The order the feed is shown in; by latest activity until the user picks another. */
    val feedSortingFlow: StateFlow<FeedSorting> = feedSorting.asStateFlow()

    fun setFeedSorting(sorting: FeedSorting) {
        feedSorting.value = sorting
    }
}
