package com.vallelix.storage.repository

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.vallelix.api.webservice.TimelineService
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.module.data.model.domain.toGroupModel
import com.vallelix.module.data.model.domain.toMessageModel
import com.vallelix.module.data.model.error.ApiError
import com.vallelix.storage.IDBHandler
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * The timelines (the network's, a group's or a user's) as the local store holds them, and the
 * order the feed is shown in.
 */
class TimelineRepository(
    private val dbHandler: IDBHandler,
    private val pinnedMessagesRepository: PinnedMessagesRepository,
    private val timelineService: TimelineService,
    private val sharedStorageUtils: SharedStorageUtils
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

    /**
     * The group holding the timeline of [userEid] in the active network, or None when the signed-in
     * user may not see that timeline (the server refuses it).
     */
    fun getUserTimelineGroupFlow(userEid: String): Flow<Optional<GroupModel>> = flow {
        val networkEid = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }
        val group = try {
            timelineService.getUserTimelineGroup(networkEid, userEid).toGroupModel().toOptional()
        } catch (e: ApiError) {
            if (e.code != ApiError.Code.FORBIDDEN) throw e
            None
        }
        emit(group)
    }
}
