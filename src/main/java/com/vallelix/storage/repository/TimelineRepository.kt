package com.vallelix.storage.repository

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.module.data.model.domain.toMessageModel
import com.vallelix.storage.IDBHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * The timelines (the network's, a group's or a user's) as the local store holds them, and the
 * order the feed is shown in.
 */
class TimelineRepository(
    private val dbHandler: IDBHandler,
    private val pinnedMessagesRepository: PinnedMessagesRepository
) {

    private val feedSorting = MutableStateFlow(FeedSorting.ACTIVITY)

    /** The order the feed is shown in; by latest activity until the user picks another. */
    val feedSortingFlow: StateFlow<FeedSorting> = feedSorting.asStateFlow()

    fun setFeedSorting(sorting: FeedSorting) {
        feedSorting.value = sorting
    }

    /**
     * The stored timeline of [eid] (a user's when [isUserTimeline]) in the server's order; again
     * after each change of the timeline or of one of its messages.
     */
    fun getTimelineFlow(eid: String, isUserTimeline: Boolean): Flow<List<MessageModel>> =
        merge(
            dbHandler.getUpdateTriggerFlow(DBUpdateTriggerIndex.Timeline),
            dbHandler.getUpdateTriggerFlow(DBUpdateTriggerIndex.Message)
        )
            .map { dbHandler.getTimeline(eid, isUserTimeline).map { it.toMessageModel() } }
            .distinctUntilChanged()

    /** The messages pinned to the timeline of [containerEid], in order. */
    fun getPinnedMessagesFlow(containerEid: String): Flow<List<MessageModel>> =
        pinnedMessagesRepository.getPinnedMessagesFlow(containerEid)
            .map { messages -> messages.map { it.toMessageModel() } }
}
