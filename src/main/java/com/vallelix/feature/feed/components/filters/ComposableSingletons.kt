package com.vallelix.feature.feed.components.filters

import androidx.compose.runtime.Composable
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting

// Sample filters bar with all posts, newest first, and no-op callbacks.
internal val feedFiltersSample: @Composable () -> Unit = {
    val filter = FeedFilter.ALL_POSTS
    val sorting = FeedSorting.NEWEST
    FeedFilters(
        selectedFilter = filter,
        selectedSorting = sorting,
        onSelectFilter = {},
        onSelectSorting = {},
    )
}
