package com.vallelix.viewmodel.timeline

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.api.response.PronounsResponse
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.usecase.ComposeOption
import com.vallelix.viewmodel.rx.Result

/**
 * What the [TimelineInteractor] reports; [TimelineViewModel] folds each into its [TimelineState].
 */
sealed class TimelineResult : Result {

    /**
     * The stored timeline as it is now: [posts] in the order the server gave them, [stickied]
     * the pinned ones, [userMap] the users the tiles refer to by eid (the viewer among them),
     * [refUserMap] the users the posts mention, [activity] the date the next page starts from.
     */
    data class LoadingSucceed(
        val feedFilter: FeedFilter,
        val feedSorting: FeedSorting,
        val posts: List<MessageModel>,
        val stickied: List<MessageModel>,
        val userMap: Map<String, UserModel>,
        val refUserMap: Map<String, UserModel>,
        val activity: String?,
        val group: GroupModel?,
        val featureToggles: FeatureToggleModel,
        val activeNetwork: NetworkResponse,
        val pronouns: List<PronounsResponse.Options>?,
    ) : TimelineResult()

    /** A page of [feedFilter] is being fetched; [isRefresh] when it replaces the stored ones. */
    data class LoadingStarted(
        val feedFilter: FeedFilter,
        val isFirstPage: Boolean,
        val isRefresh: Boolean,
        val isShowLoader: Boolean,
    ) : TimelineResult()

    data class PageLoaded(val feedFilter: FeedFilter, val hasMorePages: Boolean) : TimelineResult()

    data class LoadingFailed(val feedFilter: FeedFilter, val error: Throwable) : TimelineResult()

    data class TimelineRestricted(val restriction: TimelineRestriction) : TimelineResult()

    data class ComposeOptions(val options: List<ComposeOption>) : TimelineResult()

    data class ShowRetractVoteConfirmation(val messageEid: String?) : TimelineResult()

    data class Navigate(val navigateTo: NavigateTo) : TimelineResult()

    data class Error(val error: Throwable) : TimelineResult()
}
