/*
 * Adapts the feed list's rendering into a composable lambda that receives a BoxScope, so it can be
 * passed where content of that shape is expected. Each call forwards every captured value
 * unchanged to RenderFeedListContent, except the profile-redesign flag, which is read from its
 * State at call time rather than fixed at construction.
 */
package com.vallelix.feature.feed.list

/**
 * Content of the feed list's pull-to-refresh box.
 */
internal class FeedListContentLambda3(
    private val feedListViewState: com.vallelix.viewmodel.timeline.FeedListViewState,
    private val feedListState: com.vallelix.viewmodel.timeline.FeedListState,
    private val header: @androidx.compose.runtime.Composable () -> Unit,
    private val contentPadding: androidx.compose.foundation.layout.PaddingValues,
    private val onNavigateTo: (com.vallelix.feature.feed.list.FeedListNavigateTo) -> Unit,
    private val viewModel: com.vallelix.viewmodel.timeline.TimelineViewModel,
    private val context: android.content.Context,
    private val analytics: com.vallelix.usecase.kvi.AnalyticsWrapper,
    private val onRequestMembershipClick: (com.vallelix.viewmodel.timeline.FeedListViewState.ShowRequestMembershipBottomSheet) -> Unit,
    private val feedFilter: com.vallelix.module.data.model.domain.feed.FeedFilter,
    private val type: com.vallelix.feature.feed.list.FeedListType,
    private val onComposeClick: (androidx.compose.ui.unit.Dp) -> Unit,
    private val isProfileRedesignEnabled: androidx.compose.runtime.State<Boolean>,
) : @androidx.compose.runtime.Composable (androidx.compose.foundation.layout.BoxScope) -> Unit {
    /**
     * The BoxScope argument is ignored, so nothing rendered here relies on box alignment from the
     * caller.
     */
    @androidx.compose.runtime.Composable
    override operator fun invoke(scope: androidx.compose.foundation.layout.BoxScope) {
        // Reading isProfileRedesignEnabled.value inside composition subscribes this call to that
        // State, so a change of the flag recomposes the list with the new Boolean.
        com.vallelix.feature.feed.list.RenderFeedListContent(feedListViewState, feedListState, header, contentPadding, onNavigateTo, isProfileRedesignEnabled.value, viewModel, context, analytics, onRequestMembershipClick, feedFilter, type, onComposeClick)
    }
}
