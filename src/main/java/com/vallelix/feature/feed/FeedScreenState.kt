package com.vallelix.feature.feed

import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting

/**
 * The filter and order the feed tab shows its timeline in, as chosen in its top bar.
 */
data class FeedScreenState(
    val feedFilter: FeedFilter = FeedFilter.ALL_POSTS,
    val feedSorting: FeedSorting = FeedSorting.ACTIVITY,
)
