/*
 * Shows the news tab, reading its filter from the route arguments and sending news navigation
 * requests through handleNavigateTo.
 */
package com.vallelix.feature.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.vallelix.composable.navigation.BottomBarNavController
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.feature.news.list.NewsListScreen
import com.vallelix.usecase.kvi.AnalyticsWrapper

internal class NewsListContent(
    private val screenModifier: Modifier,
    private val rootNavController: RootNavController,
    private val bottomBarNavController: BottomBarNavController,
    private val analytics: AnalyticsWrapper,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // toRoute rebuilds the typed MainRoute.News from this back stack entry's arguments. Its
        // filterType is therefore the one given when MainRoute.News was navigated to, for example
        // by handleNavigateTo for a NavigateToNewsList request.
        val newsRoute: MainRoute.News = backStackEntry.toRoute()
        NewsListScreen(
            modifier = screenModifier,
            onNavigateTo = {
                handleNavigateTo(
                    it,
                    rootNavController,
                    bottomBarNavController,
                    analytics,
                )
            },
            filterType = newsRoute.filterType,
        )
    }
}
