/*
 * Shows the news list as a Compose screen, with a top bar above the legacy NewsListFragment, which
 * fills the remaining height. Navigation leaves the screen only through onNavigateTo. The trigger
 * is either a top bar click or a request the fragment posts to a bridge view model. HandleOneShots
 * watches that bridge state and forwards news-detail and edit requests.
 */
package com.vallelix.feature.news.list

import android.os.Bundle
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.StatusBarHandler
import com.vallelix.feature.main.MainTopBar
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToNewsComposer
import com.vallelix.ui.navigation.NavigateToNewsItem
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.util.bridge.ComposeLegacyBridgeViewModel
import com.vallelix.util.compositionlocal.LocalAppConfig

@Composable
fun NewsListScreen(
    modifier: Modifier = Modifier,
    onNavigateTo: (NavigateTo) -> Unit,
    filterType: String? = null,
) {
    val model: NewsListScreenViewModel = hiltViewModel()
    val uiState by model.observeUiState()
    // Defaults to false until the config flow emits, so an early avatar tap opens the user screen
    // without the redesign flag.
    val redesignEnabled by LocalAppConfig.current.isProfileRedesignEnabled().collectAsState(false)
    HandleOneShots(onNavigateTo = onNavigateTo)

    StatusBarHandler()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The avatar click does nothing while uiState.user or its eid is null.
        MainTopBar(
            route = MainRoute.News(filterType),
            onAvatarClick = { uiState.user?.eid?.let { eid -> onNavigateTo(NavigateToUser(eid, redesignEnabled)) } },
            onComposeClick = { onNavigateTo(NavigateToNewsComposer()) },
        )
        AndroidFragment(
            clazz = NewsListFragment::class.java,
            arguments = filterType?.let { bundleOf("filterType" to it) } ?: Bundle.EMPTY,
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
private fun HandleOneShots(onNavigateTo: (NavigateTo) -> Unit) {
    // Navigation requests from the legacy fragment arrive through the activity-scoped bridge view model.
    val activity = LocalActivity.current as AppCompatActivity
    val viewModel: ComposeLegacyBridgeViewModel = hiltViewModel(activity)
    val uiState by viewModel.observeUiState()

    // Each effect restarts when its event object changes. get(uiState) yields a post eid or null,
    // and only a non-null eid navigates.
    LaunchedEffect(uiState.navigateToNewsDetails) {
        uiState.navigateToNewsDetails.get(uiState)?.let { postEid ->
            onNavigateTo(NavigateToNewsItem(posDeeplinkEid = postEid))
        }
    }
    LaunchedEffect(uiState.navigateToEditNews) {
        uiState.navigateToEditNews.get(uiState)?.let { postEid ->
            onNavigateTo(NavigateToNewsComposer(newsEid = postEid))
        }
    }
}
