package com.vallelix.extensions

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

/** How close (in items) to the end of the list the next page is requested. */
private const val LOAD_MORE_THRESHOLD = 5

/**
 * True when the next page should be requested: nothing is loading, there is more to load, and
 * the last visible item is within [LOAD_MORE_THRESHOLD] items of the end of the list.
 */
fun LazyListState.shouldLoadMore(isLoading: Boolean, hasMore: Boolean): Boolean {
    if (isLoading || !hasMore) return false
    val totalItems = layoutInfo.totalItemsCount
    val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: return false
    return lastVisibleIndex >= totalItems - 1 - LOAD_MORE_THRESHOLD
}

/** Same as above under the paging names, with the distance from the end to prefetch at. */
fun LazyListState.shouldLoadMore(
    isLoadingMore: Boolean,
    hasMorePages: Boolean,
    prefetchDistance: Int = LOAD_MORE_THRESHOLD,
): Boolean {
    if (isLoadingMore || !hasMorePages) return false
    val totalItems = layoutInfo.totalItemsCount
    val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: return false
    return lastVisibleIndex >= totalItems - 1 - prefetchDistance
}

/**
 * Scrolls just enough to show the whole item at [index]: an item out of view is scrolled to; one
 * cut by the start or the end of the viewport is moved in by the cut amount; a fully visible one
 * stays.
 */
suspend fun LazyListState.ensureItemVisible(index: Int) {
    val info = layoutInfo
    val item = info.visibleItemsInfo.firstOrNull { it.index == index }
    if (item == null) {
        animateScrollToItem(index)
        return
    }
    val viewportStart = info.viewportStartOffset
    val viewportEnd = info.viewportEndOffset
    val itemEnd = item.offset + item.size
    when {
        item.offset < viewportStart -> animateScrollBy((item.offset - viewportStart).toFloat())
        itemEnd > viewportEnd -> animateScrollBy((itemEnd - viewportEnd).toFloat())
    }
}
