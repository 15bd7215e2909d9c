package com.vallelix.viewmodel.timeline

import androidx.compose.foundation.lazy.LazyListState
import com.vallelix.ui.models.Message

/**
 * The list of one feed filter: its items (oldest page last), the pinned items shown above them,
 * its paging and loading flags and its scroll position. FeedList destructures the first five
 * properties in this order.
 */
data class FeedListState(
    val items: List<Message> = emptyList(),
    val pinnedItems: List<Message> = emptyList(),
    val isLoadingMore: Boolean = false,
    val isLoading: Boolean = false,
    val hasMorePages: Boolean = true,
    val isRefreshing: Boolean = false,
    val lazyListState: LazyListState = LazyListState(),
)
