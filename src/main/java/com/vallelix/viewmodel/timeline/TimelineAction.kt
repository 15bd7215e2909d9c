package com.vallelix.viewmodel.timeline

import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.viewmodel.rx.Action

/**
 * What the feed list asks its [TimelineViewModel] to do. The timeline is the network's when both
 * [userEid] and [groupEid] are null, else the user's or the group's.
 */
sealed class TimelineAction : Action {

    /** Subscribes to the stored timeline and its updates, and loads its first page. */
    data class LoadData(
        val userEid: String?,
        val groupEid: String?,
        val feedFilter: FeedFilter,
        val feedSorting: FeedSorting,
    ) : TimelineAction()

    /** Loads the page after [from] (the first page when null); a refresh replaces what is stored. */
    data class LoadMore(
        val userEid: String?,
        val groupEid: String?,
        val feedFilter: FeedFilter,
        val feedSorting: FeedSorting,
        val from: String?,
        val isRefresh: Boolean = false,
        val isShowLoader: Boolean = false,
    ) : TimelineAction()

    data class SelectFeedSorting(val feedFilter: FeedFilter, val feedSorting: FeedSorting) : TimelineAction()

    data class LoadComposeOptions(val userEid: String, val groupEid: String?, val isActiveProfile: Boolean) :
        TimelineAction()

    data class RetractVote(val messageEid: String, val isConfirmed: Boolean) : TimelineAction()

    data object CancelRetractVote : TimelineAction()

    data class Translate(val messageEid: String) : TimelineAction()

    data class RemoveTranslation(val messageEid: String) : TimelineAction()

    data class HandleUrlClick(val url: String) : TimelineAction()
}
