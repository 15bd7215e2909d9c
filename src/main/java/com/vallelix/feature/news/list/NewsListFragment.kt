package com.vallelix.feature.news.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.error.ErrorHandler
import com.vallelix.feature.feed.list.FeedList
import com.vallelix.feature.main.MainViewModel
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToNewsComposer
import com.vallelix.ui.navigation.NavigateToNewsItem
import com.vallelix.util.bridge.ComposeLegacyBridgeViewModel
import com.vallelix.util.helpers.NavigationHelpers
import com.vallelix.viewmodel.timeline.TimelineViewModel

/**
 * The news tab's list: the network's news, with paging and pull to refresh. It is
 * hosted by [NewsListScreen], whose composition it continues (theme and composition locals come
 * from there). A news item opens, or a draft is edited, through the activity's
 * [ComposeLegacyBridgeViewModel]; other destinations go to the main screen's navigation
 * ([MainViewModel]).
 */
class NewsListFragment : Fragment() {

    private val bridgeViewModel: ComposeLegacyBridgeViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The same timeline view model as the list's; it loads news from its first page on.
                val timelineViewModel = hiltViewModel<TimelineViewModel>()
                remember(timelineViewModel) {
                    timelineViewModel.selectFeedFilter(FeedFilter.NEWS, isShowLoader = false)
                }
                FeedList(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(VallelixTheme.colorScheme.bgTertiaryAlt),
                    feedFilter = FeedFilter.NEWS,
                    feedSorting = FeedSorting.ACTIVITY,
                    onComposeOption = { option -> NavigationHelpers.getComposeOptionNavigateTo(option)?.let(::handleNavigateTo) },
                    onNavigate = ::handleNavigateTo,
                    onError = { ErrorHandler.handleError(requireActivity(), it) },
                )
            }
        }

    private fun handleNavigateTo(navigateTo: NavigateTo) {
        when {
            navigateTo is NavigateToNewsItem -> bridgeViewModel.navigateToNewsDetails(navigateTo.posDeeplinkEid)
            navigateTo is NavigateToNewsComposer && navigateTo.newsEid != null ->
                bridgeViewModel.navigateToEditNews(navigateTo.newsEid)
            else -> mainViewModel.handleStreamChatNavigation(navigateTo)
        }
    }
}
