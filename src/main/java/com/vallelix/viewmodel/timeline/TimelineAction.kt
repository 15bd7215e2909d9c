package com.vallelix.viewmodel.timeline

import com.vallelix.module.data.model.domain.MessageModel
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

    /** The add button's options on the timeline of [groupEid] or of the user [userEid] (the network's when both are null). */
    data class LoadComposeOptions(val userEid: String?, val groupEid: String?) : TimelineAction()

    /** Opens the composer of [messageType] addressed to this timeline's user, group or network. */
    data class OpenComposeScreen(val messageType: MessageModel.Type, val groupEid: String?, val userEid: String?) :
        TimelineAction()

    data class RetractVote(val messageEid: String, val isConfirmed: Boolean) : TimelineAction()

    data object CancelRetractVote : TimelineAction()

    data class Translate(val messageEid: String) : TimelineAction()

    data class RemoveTranslation(val messageEid: String) : TimelineAction()

    data class HandleUrlClick(val url: String) : TimelineAction()
}
