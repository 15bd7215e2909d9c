package com.vallelix.usecase.feed

import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.storage.repository.TimelineRepository

/**
 * Keeps the order the feed is shown in; a changed order drops the stored pages, which were
 * fetched in the old one.
 */
class SelectFeedSortingUseCase(
    private val timelineRepository: TimelineRepository,
    private val flushFeedUseCase: FlushFeedUseCase,
) {
    fun execute(feedSorting: FeedSorting) {
        if (timelineRepository.feedSortingFlow.value == feedSorting) return
        flushFeedUseCase.execute()
        timelineRepository.setFeedSorting(feedSorting)
    }
}
